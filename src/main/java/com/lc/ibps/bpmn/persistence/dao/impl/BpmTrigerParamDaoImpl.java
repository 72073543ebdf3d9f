/*
 * Write-side DAO for the parameters of triggered flows, adding a delete keyed by main id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTrigerParamDaoImpl extends MyBatisDaoImpl<String, BpmTrigerParamPo> implements BpmTrigerParamDao {
	@Override
	public String getNamespace() {
		return BpmTrigerParamPo.class.getName();
	}

	/**
	 * The id is wrapped in a map under mainId, matching what the query DAO's findByMainId sends.
	 */
	@Override
	public void deleteByMainId(String mainId) {
		// mainId is the id of the owning trigger flow.
		deleteByKey("deleteByMainId", b().a("mainId", mainId).p());
	}
}
