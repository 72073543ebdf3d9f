/*
 * Write-side DAO for task reassignment records, adding a bulk delete of the rows tied to one main
 * record id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeAssignDaoImpl extends MyBatisDaoImpl<String, BpmTaskChangeAssignPo> implements BpmTaskChangeAssignDao {
	@Override
	public String getNamespace() {
		return BpmTaskChangeAssignPo.class.getName();
	}

	/**
	 * mainId is wrapped in a map under the key mainId, unlike the DAOs here that pass a bare id.
	 */
	@Override
	public void deleteByMainId(String mainId) {
		// Removes every assignee row of the given task change.
		deleteByKey("deleteByMainId", b().a("mainId", mainId).p());
	}
}
