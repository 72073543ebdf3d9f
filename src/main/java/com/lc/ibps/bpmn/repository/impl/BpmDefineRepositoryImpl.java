/*
 * Repository for process definitions: it looks definitions up through BpmDefineQueryDao, lists
 * them filtered by the current user's authorization rights, checks whether they may be deleted,
 * exports them to XML files, and classifies how an edited BPMN XML differs from the stored one.
 * The shared cache state is written only by get(id, isCache). Each write stores the definition
 * under its defId and also a bpmnDefId-to-defId mapping, which getDefIdByBpmnDefId reads before
 * falling back to the database. The rights-aware listings ask BpmAuthRepository for the user's
 * rights and push them into the query parameters. They then attach a per-defKey AuthorizeRightVo
 * to each row, and the String-returning cannotDelete relies on those attached rights.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.bo.constants.DataFormat;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultFieldLogic;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.core.strategy.BpmDefStrategy;
import com.lc.ibps.bpmn.core.strategy.BpmDefStrategyFactory;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmFavoritesQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmFavoritesPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import com.lc.ibps.bpmn.persistence.query.BpmDefFieldSorts;
import com.lc.ibps.bpmn.persistence.query.BpmDefQueryFields;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmGuideRepository;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;
import com.lc.ibps.components.cache.CacheKeyGenerator;
import com.lc.ibps.components.cache.CacheUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.xml.bind.JAXBElement;

import org.springframework.stereotype.Repository;

/**
 * Domain objects come from AppUtil.getBean and are bound to a persistence object, while reads and
 * writes of rows go through the inherited AbstractRepository machinery backed by getQueryDao.
 */
@Repository
public class BpmDefineRepositoryImpl extends AbstractRepository<String,BpmDefinePo, BpmDefine> implements BpmDefineRepository {
	/**
	 * Cache that addCache writes to and getCache and getDefIdByBpmnDefId read from; entries expire
	 * after CacheUtil.getExpire().
	 */
	@Resource
	private ICache iCache;
	/**
	 * Turns the "PROC_DEF_"+defId and "bpmn_id_"+bpmnDefId strings into CacheKey objects; only
	 * their getDefKey() value is used as the actual cache key.
	 */
	@Resource
	private  CacheKeyGenerator cacheKeyGenerator;

	@Resource
	private BpmDefineQueryDao bpmDefineQueryDao;

	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	
	@Resource
	private BpmFavoritesQueryDao bpmFavoritesQueryDao;

	@Resource
	private BpmInstHisQueryDao bpmInstHisQueryDao;

	/**
	 * Source of the user's action rights: the returned map carries "authIds" (a string) and
	 * "authRightMap" (defKey to AuthorizeRightVo).
	 */
	@Resource
	private BpmAuthRepository bpmAuthRepository;

	@Resource
	private BpmTaskReminderRepository bpmTaskReminderRepository;

	@Resource
	private BpmTrigerFlowRepository bpmTrigerFlowRepository;

	/**
	 * Queried once per listed row to decide the hasGuide flag.
	 */
	@Resource
	private BpmGuideRepository bpmGuideRepository;

	/**
	 * The domain object is obtained through AppUtil.getBean rather than constructed, and is bound
	 * to a new empty persistence object.
	 */
	@Override
	public BpmDefine newInstance() {
		BpmDefinePo po = new BpmDefinePo();
		BpmDefine bpmDefine = AppUtil.getBean(BpmDefine.class);
		bpmDefine.setData(po);
		return bpmDefine;
	}
	
	/**
	 * Same as the no-argument form but wraps the given persistence object instead of an empty one.
	 */
	@Override
	public BpmDefine newInstance(BpmDefinePo po) {
		BpmDefine bpmDefine = AppUtil.getBean(BpmDefine.class);
		bpmDefine.setData(po);
		return bpmDefine;
	}
	
	/**
	 * Every super.query call in this class runs against this DAO.
	 */
	@Override
	protected IQueryDao<String,BpmDefinePo> getQueryDao() {
		return bpmDefineQueryDao;
	}
	
	/**
	 * With isCache false the cache is not read, but a database hit is still written back, so this
	 * also refreshes stale cache entries.
	 */
	@Override
	public BpmDefinePo get(String id,boolean isCache) {
		// An empty id or the literal "0" returns null without touching the cache or the database.
		if(StringUtil.isEmpty(id) || "0".equals(id)){
			return null;
		}
		if(isCache){
			//如果缓存中存在则直接返回,不存在继续执行
			BpmDefinePo bpmDef=getCache(id);
			if(bpmDef!=null){
				return bpmDef;
			}
		}
		// Only reached on a cache miss or when isCache is false; a null result is not cached, so
		// missing ids hit the database each time.
		BpmDefinePo bpmDefine= bpmDefineQueryDao.get(id);
		if(bpmDefine!=null){
			addCache(bpmDefine);
		}
		return bpmDefine;
	}

	/**
	 * Loads without the BPMN XML (needXml false); use the two-argument overload when the XML is
	 * needed.
	 */
	@Override
	public BpmDefinePo getByDefKey(String defKey) {
		return bpmDefineQueryDao.getByDefKey(defKey, false);
	}

	@Override
	public BpmDefinePo getCallActivity(String parentDefId, String parentNodeId, String srcDefId) {
		return bpmDefineQueryDao.getCallActivity(parentDefId,parentNodeId,srcDefId);
	}

	@Override
	public List<BpmDefinePo> findCallActivity(String parentDefId) {
		return bpmDefineQueryDao.findCallActivity(parentDefId);
	}

	/**
	 * Like getByDefKey, this loads without the XML.
	 */
	@Override
	public BpmDefinePo getByDefId(String defId) {
		return bpmDefineQueryDao.getByDefId(defId, false);
	}

	@Override
	public BpmDefinePo getByDefKey(String defKey, boolean needXml) {
		return bpmDefineQueryDao.getByDefKey(defKey, needXml);
	}

	@Override
	public BpmDefinePo getByDefId(String defId, boolean needXml) {
		return bpmDefineQueryDao.getByDefId(defId, needXml);
	}
	
	/**
	 * The cached mapping exists only if get() previously loaded that definition; the database
	 * fallback result is returned but not cached here.
	 */
	@Override
	public String getDefIdByBpmnDefId(String bpmnDefId) {
		String defId = getDefIdByBpmnIdFromCache(bpmnDefId);
		if(StringUtil.isNotEmpty(defId)){
			return defId;
		}
		BpmDefinePo po = bpmDefineQueryDao.getByBpmnDefId(bpmnDefId);
		return (po == null) ? null : po.getDefId();
	}
	
	/**
	 * 更新缓存中的数据。
	 * @param def
	 */
	private void addCache(BpmDefinePo def){
		// Both entries share one expiry. The second lets getDefIdByBpmnDefId answer without
		// reading the definition row.
		String defId=def.getDefId();
		int cacheExpire=CacheUtil.getExpire();
		CacheKey cacheKey= cacheKeyGenerator.generate("PROC_DEF_"+defId);
		iCache.add(cacheKey.getDefKey(), def, cacheExpire);

		// 缓存 bpmnDefId 到 defId 的映射
		cacheKey = cacheKeyGenerator.generate("bpmn_id_"+def.getBpmnDefId());
		iCache.add(cacheKey.getDefKey(), defId, cacheExpire);
	}
	
	/**
	 * 获取缓存中的数据。
	 * @param defId
	 * @return
	 */
	private BpmDefinePo getCache(String defId){
		CacheKey cacheKey= cacheKeyGenerator.generate("PROC_DEF_"+defId);
		// Returns null on a miss or after expiry, which makes get() fall through to the database.
		BpmDefinePo def=(BpmDefinePo) iCache.getByKey(cacheKey.getDefKey());
		return def;
	}

	private String getDefIdByBpmnIdFromCache(String bpmnDefId){
		CacheKey cacheKey= cacheKeyGenerator.generate("bpmn_id_"+bpmnDefId);
		return (String) iCache.getByKey(cacheKey.getDefKey());
	}

	public List<BpmDefinePo> findByDefKey(String defKey) {
		return bpmDefineQueryDao.findByDefKey(defKey);
	}

	public List<BpmDefinePo> findByCreatorId(String userId) {
		return bpmDefineQueryDao.findByCreatorId(userId);
	}

	@Override
	public List<BpmDefinePo> findHisByDefKey(String defKey) {
		return bpmDefineQueryDao.findHisByDefKey(defKey);
	}

	/**
	 * Returns the next version number rather than the current maximum: a stored maximum of 3
	 * yields 4, and no rows for the key (null) yields 1.
	 */
	@Override
	public Integer getMaxVersion(String defKey) {
		Integer version = bpmDefineQueryDao.getMaxVersion(defKey);

		if (version != null) {
			return ++version;
		} else {
			return 1;
		}
	}



	/**
	 * The where clauses are joined by fieldRelation and the result is limited by page.
	 */
	@Override
	public List<BpmDefinePo> query(BpmDefQueryFields bpmDefQueryFields, FieldRelation fieldRelation, Page page) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		DefaultFieldLogic fieldLogic = new DefaultFieldLogic(fieldRelation);
		fieldLogic.setWhereClauses(bpmDefQueryFields.getQueryFields());
		queryFilter.setFieldLogic(fieldLogic);
		queryFilter.setPage(page);
		return super.query(queryFilter);
	}

	/**
	 * Same filtering as the paged query, but with sorting and no page, so every matching row is
	 * returned.
	 */
	@Override
	public List<BpmDefinePo> find(BpmDefQueryFields bpmDefQueryFields, FieldRelation fieldRelation, BpmDefFieldSorts bpmDefFieldSorts) {
		DefaultQueryFilter queryFilter = new DefaultQueryFilter();
		DefaultFieldLogic fieldLogic = new DefaultFieldLogic(fieldRelation);
		fieldLogic.setWhereClauses(bpmDefQueryFields.getQueryFields());
		queryFilter.setFieldLogic(fieldLogic);
		queryFilter.setFieldSortList(bpmDefFieldSorts.getFieldSorts());
		queryFilter.setPage(null);
		return super.query(queryFilter);
	}
	
	/**
	 * The caller's queryFilter is modified: non-super users get "isNeedRight" and possibly
	 * "actRights" added to its params. An empty result is returned as an empty PageList, not null.
	 */
	@Override
	public List<BpmDefinePo> query(QueryFilter queryFilter, String curUser, boolean isSuper) {
		BpmDefinePo bpmDefinition=null;
		String isNeedRight=null;
		Map<String,AuthorizeRightVo> authorizeRightMap=null;
		AuthorizeRightVo authorizeRight=null;
		// Defaults to "manage" unless the filter params carry a non-empty "rightType", such as
		// "start".
		String rightType="manage";
		if(!isSuper){
			isNeedRight="yes";
			Map<String,Object> params=queryFilter.getParams();
			String right=(String) params.get("rightType");
			if(StringUtil.isNotEmpty(right)){
				rightType=right;
			}
			// The rights lookup uses the same rightType that is later applied to the rows, so the
			// filter and the attached rights agree.
			Map<String,Object> actRightMap=bpmAuthRepository.getActRightByUserId(curUser, rightType, true, true);
			String actRights=(String) actRightMap.get("authIds");
			// An empty authIds string is not passed on, but "isNeedRight" is still set, so the
			// statement still knows rights are required.
			if(StringUtil.isNotEmpty(actRights)){
				queryFilter.addParamsFilter("actRights", actRights);
			}
			authorizeRightMap=(Map<String, AuthorizeRightVo>) actRightMap.get("authRightMap");
			queryFilter.addParamsFilter("isNeedRight", isNeedRight);
		}
		// Runs through getQueryDao(), so the statement sees the rights parameters added above.
		List<BpmDefinePo> list=super.query(queryFilter);
		if(BeanUtils.isEmpty(list)){
			return new PageList<BpmDefinePo>();
		}
		// Per-definition rights are used in the non-super path (none without a rights map).
		// Otherwise the one default right object is shared by every row.
		Boolean isHashRight=StringUtil.isNotEmpty(isNeedRight);
		if(!isHashRight){
			// Super users get a single AuthorizeRightVo granting "Y" for rightType, and that one
			// object is set on every row.
			authorizeRight=new AuthorizeRightVo();
			authorizeRight.setRightByAuthorizeType("Y", rightType);
		}
		for (Iterator<BpmDefinePo> iterator=list.iterator();iterator.hasNext();) {
			bpmDefinition=iterator.next();
			if(isHashRight){
				// A definition whose defKey has no entry in the rights map gets a null
				// AuthorizeRightVo.
				authorizeRight=authorizeRightMap==null?null:authorizeRightMap.get(bpmDefinition.getDefKey());
			}
			bpmDefinition.setAuthorizeRight(authorizeRight);
			//指南
			if(BeanUtils.isNotEmpty(bpmGuideRepository.getByDefId(bpmDefinition.getId()))){
				bpmDefinition.setHasGuide(true);
			}
		}
		return list;
	}
	
	/**
	 * Rights handling mirrors query(QueryFilter, String, boolean) line for line; keep the two in
	 * step when changing either.
	 */
	@Override
	public List<BpmDefinePo> queryByFavorites(QueryFilter queryFilter, String curUser, boolean isSuper) {
		BpmDefinePo bpmDefinition=null;
		String isNeedRight=null;
		Map<String,AuthorizeRightVo> authorizeRightMap=null;
		AuthorizeRightVo authorizeRight=null;
		String rightType="manage";
		if(!isSuper){
			isNeedRight="yes";
			Map<String,Object> params=queryFilter.getParams();
			String right=(String) params.get("rightType");
			if(StringUtil.isNotEmpty(right)){
				rightType=right;
			}
			Map<String,Object> actRightMap=bpmAuthRepository.getActRightByUserId(curUser, rightType, true, true);
			String actRights=(String) actRightMap.get("authIds");
			if(StringUtil.isNotEmpty(actRights)){
				queryFilter.addParamsFilter("actRights", actRights);
			}
			authorizeRightMap=(Map<String, AuthorizeRightVo>) actRightMap.get("authRightMap");
			queryFilter.addParamsFilter("isNeedRight", isNeedRight);
		}
		// Restricts the named "queryByFavorites" statement to favorites of the current user; this
		// statement replaces the default query that super.query would run.
		queryFilter.addParamsFilter("favoritesUserId", curUser);
		List<BpmDefinePo> list=getQueryDao().queryByQueryFilter("queryByFavorites", queryFilter);
		if(BeanUtils.isEmpty(list)){
			return new PageList<BpmDefinePo>();
		}
		Boolean isHashRight=StringUtil.isNotEmpty(isNeedRight);
		if(!isHashRight){
			authorizeRight=new AuthorizeRightVo();
			authorizeRight.setRightByAuthorizeType("Y", rightType);
		}
		for (Iterator<BpmDefinePo> iterator=list.iterator();iterator.hasNext();) {
			bpmDefinition=iterator.next();
			if(isHashRight){
				authorizeRight=authorizeRightMap==null?null:authorizeRightMap.get(bpmDefinition.getDefKey());
			}
			bpmDefinition.setAuthorizeRight(authorizeRight);
			//指南
			if(BeanUtils.isNotEmpty(bpmGuideRepository.getByDefId(bpmDefinition.getId()))){
				bpmDefinition.setHasGuide(true);
			}
		}
		return list;
	}

	/**
	 * Marks each definition that the user has in favorites, using one DAO lookup per definition.
	 * Definitions without a favorite record are left as they are, so a true flag from an earlier
	 * call is not cleared.
	 */
	public void loadFavorites(List<BpmDefinePo> definitions, String curUser) {
		if(BeanUtils.isEmpty(definitions))
			return;
		BpmFavoritesPo bpmFavoritesPo = null;
		for (BpmDefinePo po : definitions) {
			// Finds the favorite record through the named statement "getByDefIdCreateBy", keyed by
			// the current user and the definition's defId.
			bpmFavoritesPo = this.bpmFavoritesQueryDao.getByKey("getByDefIdCreateBy", b().a("currentUserId", curUser).a("defId", po.getDefId()).p());
			if(BeanUtils.isEmpty(bpmFavoritesPo)) continue;
			po.setFavorites(true);
		}
	}
	@Override
	public BpmDefinePo getByBpmnDefId(String bpmnDefId) {
		return bpmDefineQueryDao.getByBpmnDefId(bpmnDefId);
	}

	@Override
	public BpmDefinePo getByBpmnDeployId(String bpmnDeployId) {
		return bpmDefineQueryDao.getByBpmnDeployId(bpmnDeployId);
	}

	@Override
	public List<BpmDefinePo> findByMap(Map<String, Object> map) {
		return bpmDefineQueryDao.findByMap(map);
	}

	/**
	 * Returns a comma-separated list of names that block deletion, and an empty string when none
	 * does. Example: for ids {A, B}, if A lacks the delete right and B has history instances, the
	 * result is "nameA,nameB". A name can appear twice when a definition both lacks the right and
	 * has instances. The filters below are added to the caller's queryFilter.
	 */
	@Override
	public String cannotDelete(QueryFilter queryFilter, String curUser,
			String... ids) {
		//只有运行主版本的流程定义才能被删除
		queryFilter.addFilter("is_main_", "Y", QueryOP.EQUAL);
		//所有流程定义中，有权限的流程定义 
		queryFilter.addFilter("def_id_", ids, QueryOP.IN);
		// Always run as a non-super user, so every returned row carries the AuthorizeRightVo from
		// the rights map. Ids that are not main versions are filtered out here and are only
		// checked for instances below.
		List<BpmDefinePo> authBpmDefines = query(queryFilter, curUser,false);
		StringBuilder bpmDefineNames = new StringBuilder();
		BpmDefinePo define = null;
		AuthorizeRightVo authorizeRight = null;
		String managentDel = null;
		for (int i = 0,len=authBpmDefines.size();i<len;i++) {
			define = authBpmDefines.get(i);
			authorizeRight = define.getAuthorizeRight();
			managentDel = authorizeRight.getManagementDel();
			// Anything other than "Y" in managementDel, including null, counts as lacking the
			// delete right.
			if(!"Y".equals(managentDel)){
				bpmDefineNames.append(define.getName()).append(",");
			}
		}
		//已存在实例的流程定义
		for (String id : ids) {
			// Running instances are checked first; history instances are only consulted when there
			// are none, so each id adds its name at most once in this loop.
			List<BpmInstPo> instList =  this.bpmInstQueryDao.findByDefId(id);
			if (BeanUtils.isNotEmpty(instList)) {
				define = this.bpmDefineQueryDao.get(id);
				bpmDefineNames.append(define.getName()).append(",");
			}else {
				List<BpmInstHisPo> instHisList = this.bpmInstHisQueryDao.findByDefId(id);
				if (BeanUtils.isNotEmpty(instHisList)) {
					define = this.bpmDefineQueryDao.get(id);
					bpmDefineNames.append(define.getName()).append(",");
				}
			}
		}
		
		// Removes the trailing comma left by the appends.
		if(bpmDefineNames.length() >0){
			bpmDefineNames.setLength(bpmDefineNames.length()-1);
		}
		
		return bpmDefineNames.toString();
	}

	/**
	 * Signals refusal by throwing BaseException and returns normally only when every selected
	 * definition may be deleted. Checks run in order: existence, formal status, then (non-super
	 * only) delete rights, then existing instances. The first failing check decides the message.
	 */
	@Override
	public void cannotDelete(QueryFilter queryFilter, String curUser, Boolean isSuper, String... ids) {

		// Ids with no row are simply absent from the list, so the "does not exist" error only
		// fires when none of the ids match.
		List<BpmDefinePo> waitDelDefs = bpmDefineQueryDao.findByIds(Arrays.asList(ids));

		if (BeanUtils.isNotEmpty(waitDelDefs)) {
			// Formal status blocks deletion even for super users, because it is checked before the
			// isSuper branch.
			String formalDefNames = getFormalDefNames(waitDelDefs);
			if (StringUtil.isNotEmpty(formalDefNames)) {
				throw new BaseException("所选流程定义【" + formalDefNames + "】为正式状态流程定义，不可删除!");
			}

			StringBuilder bpmDefineNames = new StringBuilder();
			List<BpmInstPo> instList = null;
			List<BpmInstHisPo> instHisList;
			// Super users skip the rights check entirely; only running or historical instances
			// stop them.
			if (isSuper) {
				for (BpmDefinePo bpmDefinePo : waitDelDefs) {
					instList = bpmInstQueryDao.findByDefId(bpmDefinePo.getId());
					if (BeanUtils.isNotEmpty(instList)) {
						bpmDefineNames.append(bpmDefinePo.getName()).append(",");
					} else {
						instHisList = bpmInstHisQueryDao.findByDefId(bpmDefinePo.getId());
						if (BeanUtils.isNotEmpty(instHisList)) {
							bpmDefineNames.append(bpmDefinePo.getName()).append(",");
						}
					}
				}

				if (bpmDefineNames.length() > 0) {
					bpmDefineNames.setLength(bpmDefineNames.length() - 1);
					throw new BaseException("流程[" + bpmDefineNames + "]已存在实例与历史数据，请先清除数据");
				}
			} else {
				// Rights are always fetched with type "manage" here, whatever the filter carries.
				Map<String, Object> actRightMap = bpmAuthRepository.getActRightByUserId(curUser, "manage", true, true);
				if (BeanUtils.isEmpty(actRightMap)) {
					throw new BaseException("没有删除操作权限");
				}

				String authIds = actRightMap.get("authIds").toString();
				if (StringUtil.isEmpty(authIds)) {
					throw new BaseException("没有删除操作权限");
				}

				// The entries keep whatever quoting authIds has; getNoDelAuthNames matches them
				// against quoted defKeys.
				String[] authDefKeys = authIds.split(",");
				Map<String, AuthorizeRightVo> authorizeRightMap = (Map<String, AuthorizeRightVo>) actRightMap.get("authRightMap");
				if (BeanUtils.isEmpty(authorizeRightMap)) {
					throw new BaseException("没有删除操作权限");
				}

				// Rights are checked for every definition before any instance lookup, so a missing
				// right is reported even when instances also exist.
				String noAuthName = getNoDelAuthNames(authDefKeys, waitDelDefs, authorizeRightMap);
				if (noAuthName.length() > 0) {
					throw new BaseException("对流程定义【" + noAuthName + "】没有删除权限！");
				}

				for (BpmDefinePo bpmDefinePo : waitDelDefs) {
					instList = bpmInstQueryDao.findByDefId(bpmDefinePo.getId());
					if (BeanUtils.isNotEmpty(instList)) {
						bpmDefineNames.append(bpmDefinePo.getName()).append(",");
						// A running instance already blocks the definition, so the history lookup
						// is skipped.
						continue;
					}

					instHisList = bpmInstHisQueryDao.findByDefId(bpmDefinePo.getId());
					if (BeanUtils.isNotEmpty(instHisList)) {
						bpmDefineNames.append(bpmDefinePo.getName()).append(",");
					}
				}

				if (bpmDefineNames.length() > 0) {
					bpmDefineNames.setLength(bpmDefineNames.length() - 1);
					throw new BaseException("流程[" + bpmDefineNames + "]已存在实例与历史数据，不允许删除");
				}
			}

		} else {
			throw new BaseException("所选流程定义不存在，请刷新后重新操作!");
		}
	}

	/**
	 * Returns the names of definitions whose test status is not "test",
	 * meaning definitions in formal status. A non-empty result blocks deletion.
	 */
	private String getFormalDefNames(List<BpmDefinePo> defPos) {
		StringBuilder defNames = new StringBuilder();
		for (BpmDefinePo bpmDefinePo : defPos) {
			// Any status other than exactly "test", including null, counts as formal. For example,
			// the statuses "test", null and "deploy" flag the second and third definitions.
			if (!"test".equals(bpmDefinePo.getTestStatus())) {
				defNames.append(bpmDefinePo.getName());
				defNames.append(",");
			}
		}
		if(defNames.length() >0){
			defNames.setLength(defNames.length()-1);
		}
		return defNames.toString();
	}

	/**
	 * Returns the comma-separated names of definitions the user may not delete. A definition
	 * passes only if its defKey wrapped in single quotes is among authIds, the map has an entry
	 * for it, and that entry's managementDel is "Y". Example: with authIds "'leave'" and
	 * "'expense'", a definition keyed leave passes if its map entry has managementDel "Y", while
	 * one keyed trip is named.
	 */
	private String getNoDelAuthNames(String[] authIds, List<BpmDefinePo> defPos, Map<String, AuthorizeRightVo> authMap) {
		List<String> authIdList = Arrays.asList(authIds);
		StringBuilder defNames = new StringBuilder();
		AuthorizeRightVo authRight;
		for (BpmDefinePo defPo : defPos) {
			// The quotes are added because the authIds entries are expected to be single-quoted
			// keys, as produced by splitting the "authIds" string.
			if (!authIdList.contains("'" + defPo.getDefKey() + "'")) {
				defNames.append(defPo.getName()).append(",");
			} else {
				if (BeanUtils.isEmpty(authMap.get(defPo.getDefKey()))) {
					defNames.append(defPo.getName()).append(",");
					continue;
				}
				authRight = authMap.get(defPo.getDefKey());
				if (!"Y".equals(authRight.getManagementDel())) {
					defNames.append(defPo.getName()).append(",");
				}
			}
		}
		if(defNames.length() >0){
			defNames.setLength(defNames.length()-1);
		}
		return defNames.toString();
	}

	/**
	 * Writes one file per id into realFilePath, creating the directory when it is missing. Each
	 * file holds the definition with its XML plus its reminders, trigger flows and authorizations,
	 * serialized through the XML strategy.
	 */
	@Override
	public void export(List<String> idList, String realFilePath) {
		File dir = new File(realFilePath);
		if (!dir.exists() || dir.exists() && dir.isFile()) {
			dir.mkdirs();
		}

		for (String id : idList) {
			// 查询流程定义（含XML）
			BpmDefinePo po = getByDefId(id, true);

			// Reminders and trigger flows are fetched by defId, while authorizations below are
			// fetched by defKey.
			List<BpmTaskReminderPo> reminders = bpmTaskReminderRepository.findByDefId(id);
			po.setReminders(reminders);
			List<BpmTrigerFlowPo> trigerFlows = bpmTrigerFlowRepository.findByDefId(id);
			po.setTrigerFlows(trigerFlows);
			List<BpmAuthPo> auths = bpmAuthRepository.findByDefKey(po.getDefKey(),true);
			po.setAuths(auths);
			String strXml = load(po, DataFormat.XML);
			// A definition with key leave and defId 100 produces "leave_100." followed by
			// DataFormat.XML.value().
			String fileName = new String(po.getDefKey() + "_" + po.getDefId() + "." + DataFormat.XML.value());
			FileUtil.writeFile(realFilePath + File.separator + fileName, strXml);
		}
	}

	/**
	 * Serializes through the strategy registered for the format and returns null when
	 * BpmDefStrategyFactory has none.
	 */
	@Override
	public String load(BpmDefinePo po, DataFormat dataFormat) {
		BpmDefStrategy strategy = BpmDefStrategyFactory.get(dataFormat);
		if(BeanUtils.isEmpty(strategy)){
			return null;
		}
		return strategy.load(po);
	}

	/**
	 * The inverse of load: it builds a persistence object from text in the given format, and
	 * returns null when no strategy exists.
	 */
	@Override
	public BpmDefinePo parse(String str, DataFormat dataFormat) {
		BpmDefStrategy strategy = BpmDefStrategyFactory.get(dataFormat);
		if(BeanUtils.isEmpty(strategy)){
			return null;
		}
		return strategy.parse(str);
	}

	/**
	 * Lists definitions the user may start: rights are fetched with the fixed type "start" and
	 * passed in a plain parameter map. Unlike query, no AuthorizeRightVo or guide flag is attached
	 * to the rows.
	 */
	@Override
	public List<BpmDefinePo> queryDef(String curUser, boolean isSuper) {
		String isNeedRight=null;
		String rightType="start";
		Map<String, Object> map = new HashMap<String, Object>();
		if(!isSuper){
			isNeedRight="yes";
			Map<String,Object> actRightMap=bpmAuthRepository.getActRightByUserId(curUser, rightType, true, true);
			String actRights=(String) actRightMap.get("authIds");
			if(StringUtil.isNotEmpty(actRights)){
				map.put("actRights", actRights);
			}
			map.put("isNeedRight", isNeedRight);
		}
		List<BpmDefinePo> list=bpmDefineQueryDao.queryDef(map);
		if(BeanUtils.isEmpty(list)){
			return new PageList<BpmDefinePo>();
		}
		return list;
	}

	/**
	 * Classifies an edit by comparing flow element ids and element classes between the new XML and
	 * the stored definition's XML. The result map holds "result", "operation" and "message".
	 * "operation" is "pass", "Operation-Add", "Operation-Del" or "Operation-Update". Any
	 * exception, such as unparsable XML, yields "result" "failed" with the exception under
	 * "cause".
	 */
	@Override
	public Map<String, Object> operationJudgment(String defId,String defXml) {

		Map<String, Object> result = new HashMap<String, Object>();
		try {
			result.put("result", "success");
			// 定义不存在
			if (BeanUtils.isEmpty(defId)) {
				//不存在，新增
				result.put("operation", "pass");
				result.put("message", "操作成功");
				return result;
			}else{
				//存在，已存在修改
				if(StringUtil.isNotEmpty(defXml)){
					// The new XML is parsed before the stored definition is looked up, so
					// malformed XML fails the call even when no stored definition exists.
					Definitions definition = BpmnXmlUtil.getDefinitionsByXml(defXml);
					com.lc.ibps.bpmn.core.xml.element.Process process = BpmnXmlUtil.getProcess(definition);
					List<JAXBElement<? extends FlowElement>> flowElements = process.getFlowElement();
					Map<String, FlowElement> flowElementMap = BpmnXmlUtil.getFlowElementMap(flowElements);
					
					//查询原流程定义XML
					BpmDefinePo oldDef = getByDefId(defId, true);
					if(BeanUtils.isEmpty(oldDef)){
						//不存在，新增
						result.put("operation", "pass");
						result.put("message", "操作成功");
					}else{
						Definitions oldDefinition = BpmnXmlUtil.getDefinitionsByXml(oldDef.getBpmnXml());
						com.lc.ibps.bpmn.core.xml.element.Process oldProcess = BpmnXmlUtil.getProcess(oldDefinition);
						List<JAXBElement<? extends FlowElement>> oldFlowElements = oldProcess.getFlowElement();
						Map<String, FlowElement> oldFlowElementMap = BpmnXmlUtil.getFlowElementMap(oldFlowElements);
						// containsAll together with equal sizes means the two id sets are
						// identical.
						if(flowElementMap.keySet().containsAll(oldFlowElementMap.keySet())&&flowElementMap.size() == oldFlowElementMap.size()){
							for (String flowKey : flowElementMap.keySet()) {
								// An element kept under the same id but replaced by a different
								// element class counts as an update.
								if(!(flowElementMap.get(flowKey).getClass().getName().equals(oldFlowElementMap.get(flowKey).getClass().getName()))){
									result.put("operation", "Operation-Update");
									result.put("message", "操作成功");
									return result;
								}
							}
							//无增删改，识为无操作
							result.put("operation", "pass");
							result.put("message", "操作成功");
							return result;
						}else{
							//判断元素数量
							if(flowElementMap.size() < oldFlowElementMap.size()){
								result.put("operation", "Operation-Del");
								result.put("message", "操作成功");
								return result;
							}else if(flowElementMap.size() > oldFlowElementMap.size()){
								result.put("operation", "Operation-Add");
								result.put("message", "操作成功");
								return result;
							}else{
								result.put("operation", "Operation-Update");
								result.put("message", "操作成功");
								return result;
							}
						}
					}
				}else{
					// A known defId with no new XML is treated as no change.
					result.put("operation", "pass");
					result.put("message", "操作成功");
				}
			}
		} catch (Exception e) {
			result.put("result", "failed");
			result.put("message", "操作失败");
			result.put("cause", e);
			logger.warn("操作失败，" + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * The vararg array is handed to the DAO as is.
	 */
	@Override
	public List<BpmDefinePo> findByBoCodes(String... boCodes) {
		return this.bpmDefineQueryDao.findByBoCodes(boCodes);
	}
	
}
