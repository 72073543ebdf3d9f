/*
 * Writes task-change records of BpmTaskChangePo, including marking a change as completed for a
 * task.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeDaoImpl extends MyBatisDaoImpl<String, BpmTaskChangePo> implements BpmTaskChangeDao {
    @Override
    public String getNamespace() {
        return BpmTaskChangePo.class.getName();
    }

    /**
     * The completion time is supplied by the caller, not taken from the clock here, and is
     * recorded together with the executing user's id.
     */
    @Override
    public void complete(String taskId, String currentUserId, Date date) {
        updateByKey("complete", b().a("taskId", taskId).a("executor", currentUserId).a("completeTime", date).p());
    }
}
