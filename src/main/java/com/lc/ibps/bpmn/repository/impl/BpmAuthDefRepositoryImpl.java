/*
 * Reads process authorization definitions. findByUserIdFilter first asks the rights service for
 * the ids the given user can reach under the BPM_AUTH rights key. It then queries the DAO with
 * those ids and an authType pattern. The other lookups pass straight through to the query DAO.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.common.rights.constants.RightsKey;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuthDef;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDefQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.repository.BpmAuthDefRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.api.IRightsDefService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：BPM_AUTH_DEF 仓储接口实现类
 * </pre>
 */
@Repository
public class BpmAuthDefRepositoryImpl extends AbstractRepository<String,BpmAuthDefPo,BpmAuthDef> implements BpmAuthDefRepository{
	@Resource
	private BpmAuthDefQueryDao bpmAuthDefQueryDao;
	/**
	 * Rights service that is called only by findByUserIdFilter.
	 */
	@Autowired
	private IRightsDefService rightsDefService;
	
	
	/**
	 * 新建一个实体
	 */
	@Override
	public BpmAuthDef newInstance(){
		BpmAuthDefPo po=new BpmAuthDefPo();
		BpmAuthDef bpmAuthDef=AppUtil.getBean(BpmAuthDef.class);
		bpmAuthDef.setData(po);
		return bpmAuthDef;
	}
	
	/**
	 * 根据一个持久化实现类新建一个实体
	 */
	@Override
	public BpmAuthDef newInstance(BpmAuthDefPo po){
		BpmAuthDef bpmAuthDef=AppUtil.getBean(BpmAuthDef.class);
		bpmAuthDef.setData(po);
		return bpmAuthDef;
	}
	
	protected IQueryDao<String, BpmAuthDefPo> getQueryDao() {
		return bpmAuthDefQueryDao;
	}

	
	@Override
	public List<BpmAuthDefPo> findByAuthId(String authId) {
		return bpmAuthDefQueryDao.findByAuthId(authId);
	}

	@Override
	public List<BpmAuthDefPo> findByUserIdFilter(String userId, String authType) {
		Map<String,Object> params=new HashMap<>();
		// authType is wrapped in % on both sides for a contains match, e.g. start becomes %start%;
		// a null authType becomes %null% through string concatenation.
		params.put("authType", "%"+authType+"%");
		APIResult<List<Object>> idsResult=rightsDefService.buildCrossIds(RightsKey.BPM_AUTH.getKey(), userId);
		if(idsResult.isSuccess()){
			List<Object> ids=idsResult.getData();
			// An empty id list returns null instead of an empty list and skips the DAO, so callers
			// must check for null.
			if(BeanUtils.isEmpty(ids)){
				return null;
			}
			params.put("ids", ids);
			return bpmAuthDefQueryDao.findByUserIdFilter(params);
		}else{
			// A failed rights call throws a BaseException that carries the result's cause; it is
			// not treated as an empty result.
			throw new BaseException(idsResult.getCause());
		}
	}

	@Override
	public List<BpmAuthDefPo> findByAuthIdDefKey(String authId, String defKey) {
		return bpmAuthDefQueryDao.findByAuthIdDefKey(authId,defKey);
	}
}
