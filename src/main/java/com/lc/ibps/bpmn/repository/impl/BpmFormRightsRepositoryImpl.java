/*
 * Reads BpmFormRights records by process definition id, optionally narrowed by node id and rights
 * type, delegating every query to the query DAO. newInstance wraps a persistence object in a
 * domain bean from the application context, and getQueryDao gives the inherited generic methods
 * the same DAO.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmFormRights;
import com.lc.ibps.bpmn.persistence.dao.BpmFormRightsQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;
import com.lc.ibps.bpmn.repository.BpmFormRightsRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmFormRightsRepositoryImpl extends AbstractRepository<String, BpmFormRightsPo, BpmFormRights> implements BpmFormRightsRepository {
	@Resource
	private BpmFormRightsQueryDao bpmFormRightsQueryDao;
	
	@Override
	public BpmFormRights newInstance() {
		BpmFormRightsPo po = new BpmFormRightsPo();
		// The domain object is looked up as a bean, and an empty persistence object is set as its
		// data.
		BpmFormRights bpmFormRights = AppUtil.getBean(BpmFormRights.class);
		bpmFormRights.setData(po);
		return bpmFormRights;
	}
	
	@Override
	public BpmFormRights newInstance(BpmFormRightsPo po) {
		BpmFormRights bpmFormRights = AppUtil.getBean(BpmFormRights.class);
		bpmFormRights.setData(po);
		return bpmFormRights;
	}

	@Override
	protected IQueryDao<String, BpmFormRightsPo> getQueryDao() {
		return bpmFormRightsQueryDao;
	}

	@Override
	public BpmFormRightsPo getByDefIdAndNodeIdAndRightsType(String procDefId, String nodeId, String rightsType) {
		// All three keys together identify a single record, unlike the two list lookups below.
		return bpmFormRightsQueryDao.getByDefIdAndNodeIdAndRightsType(procDefId, nodeId, rightsType);
	}

	@Override
	public List<BpmFormRightsPo> findByDefIdAndNodeId(String procDefId, String nodeId) {
		// Drops the rights type, so it returns every record for that definition and node.
		return bpmFormRightsQueryDao.findByDefIdAndNodeId(procDefId, nodeId);
	}

	@Override
	public List<BpmFormRightsPo> findByDefId(String defId) {
		// Widest lookup, returning every record for one definition id.
		return bpmFormRightsQueryDao.findByDefId(defId);
	}
}
