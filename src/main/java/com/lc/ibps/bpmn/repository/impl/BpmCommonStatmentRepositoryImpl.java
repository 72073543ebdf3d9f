/*
 * Queries BpmCommonStatment records by combinations of action, user id, value, id and a default
 * flag, passing every argument straight to the query DAO method of the same name. newInstance
 * wraps a persistence object in a domain bean from the application context. getQueryDao hands that
 * same DAO to the inherited generic repository methods.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmCommonStatmentRepositoryImpl extends AbstractRepository<String, BpmCommonStatmentPo, BpmCommonStatment> implements BpmCommonStatmentRepository {
	@Resource
	private BpmCommonStatmentQueryDao bpmCommonStatmentQueryDao;
	
	@Override
	public BpmCommonStatment newInstance() {
		BpmCommonStatmentPo po = new BpmCommonStatmentPo();
		// The domain object is looked up as a bean rather than constructed, then given the new
		// persistence object as its data.
		BpmCommonStatment bpmCommonStatment = AppUtil.getBean(BpmCommonStatment.class);
		bpmCommonStatment.setData(po);
		return bpmCommonStatment;
	}
	
	@Override
	public BpmCommonStatment newInstance(BpmCommonStatmentPo po) {
		BpmCommonStatment bpmCommonStatment = AppUtil.getBean(BpmCommonStatment.class);
		bpmCommonStatment.setData(po);
		return bpmCommonStatment;
	}

	@Override
	protected IQueryDao<String, BpmCommonStatmentPo> getQueryDao() {
		return bpmCommonStatmentQueryDao;
	}

	@Override
    public List<BpmCommonStatmentPo> findByParams(String action, String userId, String value, String isDefault) {
	    // All four filter values are passed through unchanged; what any of them matches is decided
	    // entirely by the DAO query.
	    return bpmCommonStatmentQueryDao.findByParams(action, userId, value, isDefault);
    }

	@Override
    public List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter queryFilter) {
	    // Takes a full QueryFilter rather than separate fields, and returns a plain list with no
	    // paging wrapper.
	    return bpmCommonStatmentQueryDao.queryIncludeNull(queryFilter);
    }

	@Override
	public List<BpmCommonStatmentPo> findCommonByActionIsDefaultId(String action, String userId, String id, String isDefault) {
		 // Like findByParams, but an id takes the place of the value argument.
		 return bpmCommonStatmentQueryDao.findCommonByActionIsDefaultId(action, userId, id, isDefault);
	}

	@Override
    public BpmCommonStatmentPo getByIdAndUserId(String id, String userId) {
	    // The lookup is keyed on both the id and the user id, so it returns one record.
	    return bpmCommonStatmentQueryDao.getByIdAndUserId(id, userId);
    }

	@Override
	public List<BpmCommonStatmentPo> findByParamsOutOfMyself(String action, String userId, String value, String isDefault,String id) {
		 // Takes the same four arguments as findByParams plus an id, all passed to the DAO
		 // unchanged.
		 return bpmCommonStatmentQueryDao.findByParamsOutOfMyself(action, userId, value, isDefault,id);
	}

	
	

}
