/*
 * Loads BpmAuth records and attaches two lists to each: the owner scope fetched from the rights
 * service and the per-definition rights held by the auth-def repository. Single loads via get also
 * render both lists as JSON strings, while paged loads do not. A failed rights-service call aborts
 * the load with a BaseException. getActRightByUserId merges definitions the user created with
 * definitions granted by authorizations into a quoted, comma-separated key string and a map of
 * rights per definition key.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.common.rights.constants.RightsKey;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import com.lc.ibps.bpmn.repository.BpmAuthDefRepository;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.api.IRightsDefService;
import com.lc.ibps.common.rights.builder.RightsDefBuilder;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BpmAuthRepositoryImpl extends AbstractRepository<String, BpmAuthPo, BpmAuth> implements BpmAuthRepository {
	
	@Resource
	private BpmAuthQueryDao bpmAuthQueryDao;
	
	@Resource
	private BpmAuthDefRepository bpmAuthDefRepository;
	
	@Resource
	private BpmDefineQueryDao bpmDefineQueryDao;
	
	@Autowired
	private IRightsDefService rightsDefService;
	


	@Override
	public BpmAuth newInstance() {
		BpmAuthPo po = new BpmAuthPo();
		// The domain object comes from the application context rather than from a constructor, and
		// a fresh, empty persistence object becomes its data.
		BpmAuth bpmAuth = AppUtil.getBean(BpmAuth.class);
		bpmAuth.setData(po);
		return bpmAuth;
	}
	
	@Override
	public BpmAuth newInstance(BpmAuthPo po) {
		BpmAuth bpmAuth = AppUtil.getBean(BpmAuth.class);
		bpmAuth.setData(po);
		return bpmAuth;
	}

	@Override
	protected IQueryDao<String, BpmAuthPo> getQueryDao() {
		return bpmAuthQueryDao;
	}
	
	@Override
	public BpmAuthPo get(String id) {
		// Passing true makes the helper also fill the rightsOwner and rightsDef string fields;
		// queryByFilter passes false and leaves them unset.
		BpmAuthPo auth = super.get(id);
		return getAuthWithRightsByMe(auth,true);	
	}

	@Override
	public PageList<BpmAuthPo> queryByFilter(QueryFilter queryFilter) {
		// The cast relies on query returning a PageList, which keeps the paging metadata that this
		// method hands back to the caller.
		PageList<BpmAuthPo> list = (PageList<BpmAuthPo>) query(queryFilter);
		List<BpmAuthPo> bpmAuthList = new ArrayList<BpmAuthPo>();
		BpmAuthPo auth = null;
		BpmAuthPo bpmAuth = null;
		// Entries are removed through the iterator and then re-added in their original order, so
		// the same list object keeps its paging data but holds the enriched records; for non-empty
		// input the helper returns the same instance it was given.
		Iterator<BpmAuthPo> iterator = list.iterator();
		while (iterator.hasNext()) {
			auth = iterator.next();
			bpmAuth = getAuthWithRightsByMe(auth,false);					
			bpmAuthList.add(bpmAuth);
			iterator.remove();
		}
		list.addAll(bpmAuthList);
		return list;
	}
	
	/**
	 * Returns null for empty input; otherwise it mutates the given object and returns that same
	 * object.
	 */
	private BpmAuthPo getAuthWithRightsByMe(BpmAuthPo auth,boolean isNeedjson){
		BpmAuthPo bpmAuth = null;
		if (BeanUtils.isEmpty(auth)) {
			return bpmAuth;
		} else {
			String id = auth.getId();
			List<RightsDefPo> rightsOwnerList = null;
			List<BpmAuthDefPo> rightsDefList = null;
			// The rights service is asked by the BPM_AUTH entity type key and the record id; the
			// auth-def lookup runs only after this call succeeds.
			APIResult<List<RightsDefPo>> rightsDefResult = rightsDefService.findByEntityTypeId(RightsKey.BPM_AUTH.getKey(),id);
			if (rightsDefResult.isSuccess()) {
				rightsOwnerList = rightsDefResult.getData();
				auth.setRightsOwnerList(rightsOwnerList);

				rightsDefList = bpmAuthDefRepository.findByAuthId(id);
				auth.setRightsDefList(rightsDefList);
			} else {
				// Any failed rights call aborts the whole load, so in queryByFilter one bad record
				// fails the entire page.
				throw new BaseException(rightsDefResult.getCause());
			}
			if(isNeedjson){
				// Both JSON helpers return an empty string for an empty list or on a serialization
				// error.
				String rightsOwner = toRightsOwnerJson(rightsOwnerList);
				auth.setRightsOwner(rightsOwner);
				//具体权限的Json
				String rightsDef = toRightsDefJson(rightsDefList);
				auth.setRightsDef(rightsDef);
			}
			
			bpmAuth = auth;
		}
		return bpmAuth;
	}
	

	/**
	 * 适用范围的json.
	 * 
	 * @param rightsOwnerList
	 * @return
	 */
	@Override
	public String toRightsOwnerJson(List<RightsDefPo> rightsOwnerList) {
		// Both an empty list and a builder exception yield "", so a caller cannot tell "no owners"
		// apart from a failed build.
		if (BeanUtils.isEmpty(rightsOwnerList)) {
			return "";
		}
		try {
			return RightsDefBuilder.build(rightsOwnerList);
		} catch (Exception e) {
			return "";
		}
	}	

	/**
	 * 权限的json.
	 * 
	 * @param rightsDefList
	 * @return
	 */
	private String toRightsDefJson(List<BpmAuthDefPo> rightsDefList) {
		// Same contract as toRightsOwnerJson, but the list is serialized directly with JsonUtil.
		if (BeanUtils.isEmpty(rightsDefList)) {
			return "";
		}
		try {
			return JsonUtil.getJSONString(rightsDefList);
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public Map<String, Object> getActRightByUserId(String userId,String authType,boolean isRight,boolean isMyDef) {
		
		return getActRightByUserMap(userId,authType,isRight,isMyDef);
	}

	private Map<String, Object> getActRightByUserMap(String userId,String authType,boolean isRight,boolean isMyDef) {		
		
		// The result always holds two keys: "authIds", a string, and "authRightMap", a map keyed
		// by definition key.
		Map<String,Object> mapRight = new HashMap<String,Object>();
		String authIds = "";// 当前有待办权限的流程定义Key
		
		Map<String, AuthorizeRightVo> authRightMap = new HashMap<String, AuthorizeRightVo>();
		// Holds the keys of definitions the user created, so that the authorization loop can skip
		// them and their "Y" rights stay unchanged.
		Map<String, AuthorizeRightVo> myRightMap = new HashMap<String, AuthorizeRightVo>();
		
		List<BpmDefinePo> myList;
		List<BpmAuthDefPo> list;
		//我拥有的流程定义权限 start
		if(isMyDef){
			// Created definitions count only when isMyDef is set; otherwise only authorization
			// grants contribute.
			myList = bpmDefineQueryDao.findByCreatorId(userId);
			if(BeanUtils.isNotEmpty(myList)){
				if(isRight) {
					// One AuthorizeRightVo instance is shared by every created definition key in
					// both maps, so changing it for one key changes it for all of them.
					AuthorizeRightVo authorizeRight = new AuthorizeRightVo();
					authorizeRight.setRightByAuthorizeType("Y", authType.toString());
					for (BpmDefinePo defaultBpmDefinition : myList) {								
						String myDefKey = defaultBpmDefinition.getDefKey();								
						authRightMap.put(myDefKey, authorizeRight);								
						myRightMap.put(myDefKey, authorizeRight);
						// Each key is quoted and followed by a comma; keys a and b give
						// "'a','b',".
						authIds += "'"+myDefKey+"',";
					}
				}else{
					// Without isRight only keys are gathered, and authRightMap stays empty.
					for (BpmDefinePo defaultBpmDefinition : myList) {
						authIds += "'"+defaultBpmDefinition.getDefKey()+"',";
					}
				}		
			}
		}	
		//我拥有的流程定义权限 end

		list = bpmAuthDefRepository.findByUserIdFilter(userId,authType);//用户辖属的使用角色的权限
		
		if (BeanUtils.isNotEmpty(list)) {//有流程授权的，不论是添加了流程实例还是流程定义							
			String defKey = null;
			AuthorizeRightVo authorizeRight = null;
			String rightContent = null;
			if(isRight) {
				for (BpmAuthDefPo bpmAuthDef : list) {
					defKey = bpmAuthDef.getDefKey();
					// Keys the user created are skipped, which keeps their owner rights and keeps
					// them from being appended to authIds a second time.
					if(myRightMap.get(defKey) != null){
						continue;
					}
					// A key granted by several authorization entries is appended once per entry,
					// while the map keeps a single value for that key.
					authIds += "'"+defKey+"',";
					rightContent = bpmAuthDef.getRights();
					authorizeRight = authRightMap.get(defKey);
					// The first entry for a key creates a value holding the raw rights content;
					// later entries for the same key merge their rights into it through
					// setRightByNeed.
					if(authorizeRight != null){
						authorizeRight.setRightByNeed("Y",rightContent,authType);
					}else{
						authorizeRight = new AuthorizeRightVo();
						authorizeRight.setAuthType(authType);
						authorizeRight.setDefKey(defKey);
						authorizeRight.setRightContent(rightContent);
					}
					authRightMap.put(defKey, authorizeRight);
				}
			}else{
				for (BpmAuthDefPo bpmAuthDef : list) {
					authIds += "'"+bpmAuthDef.getDefKey()+"',";
				}			
			}
		}
		
		if (StringUtil.isNotEmpty(authIds)){
			// Drops the trailing comma, so "'a','b'," becomes "'a','b'"; when no keys were
			// gathered, authIds stays "".
			authIds = authIds.substring(0, authIds.length() - 1);//去掉最后的一个逗号
		}
		mapRight.put("authIds", authIds);
		mapRight.put("authRightMap", authRightMap);
		return mapRight;
	}

	@Override
    public List<BpmAuthPo> findByDefKey(String defKey,boolean needAuthDef) {
	    List<BpmAuthPo> auths = bpmAuthQueryDao.findByDefKey(defKey);
	    // Records are enriched only when needAuthDef is set and the DAO returned something;
	    // otherwise they are returned untouched, and no JSON strings are ever set here.
	    if(needAuthDef && BeanUtils.isNotEmpty(auths)){
	    	List<BpmAuthDefPo> authdefs = null;
	    	List<RightsDefPo> rightsOwnerList = null;
	        APIResult<List<RightsDefPo>> rightsDefResult = null;
	    	for (BpmAuthPo po : auths) {
				// Auth-defs are filtered by both the auth id and the requested defKey, unlike the
				// get path, which loads every def of an auth.
				authdefs = bpmAuthDefRepository.findByAuthIdDefKey(po.getId(),defKey);
				po.setRightsDefList(authdefs);
				
				rightsDefResult = rightsDefService.findByEntityTypeId(RightsKey.BPM_AUTH.getKey(),po.getId());
				if (rightsDefResult.isSuccess()) {
					rightsOwnerList = rightsDefResult.getData();
					po.setRightsOwnerList(rightsOwnerList);
				} else {
					// A failure throws after earlier records in the list have already been
					// modified.
					throw new BaseException(rightsDefResult.getCause());
				}
			}	    	
	    }
	    return auths;
    }

}
