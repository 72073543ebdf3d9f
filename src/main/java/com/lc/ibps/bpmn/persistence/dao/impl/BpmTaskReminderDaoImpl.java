/*
 * Deletes task-reminder records of BpmTaskReminderPo for one node of a process definition.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderDaoImpl extends MyBatisDaoImpl<String, BpmTaskReminderPo> implements BpmTaskReminderDao {
    @Override
    public String getNamespace() {
        return BpmTaskReminderPo.class.getName();
    }

	/**
	 * The second argument, named id, is supplied to the statement as nodeId.
	 */
	@Override
	public void deleteByProcNodeId(String defId, String id) {

		deleteByKey("deleteByProcNodeId", b().a("defId", defId).a("nodeId", id).p());		
	}
}
