/*
 * Reads task-change records of BpmTaskChangePo, either the status for one task, executor and
 * change status, or lists of changes by task or by instance.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskChangePo> implements BpmTaskChangeQueryDao {
    @Override
    public String getNamespace() {
        return BpmTaskChangePo.class.getName();
    }

    /**
     * Returns the untyped result of getOne, so callers must cast it to whatever type the getStatus
     * statement selects.
     */
    @Override
    public Object getStatus(String taskId, String currentUserId, String changeStatus) {
        return getOne("getStatus", b().a("taskId", taskId).a("executor", currentUserId).a("status", changeStatus).p());
    }

    @Override
    public List<BpmTaskChangePo> findByTask(String taskId, String changeStatus) {
        return findByKey("findByTask", b().a("taskId", taskId).a("status", changeStatus).p());
    }

    /**
     * The whole instance list is passed as one entry, instList, which the findByInst statement has
     * to iterate.
     */
    @Override
    public List<BpmTaskChangePo> findByInst(List<String> instList) {
        return findByKey("findByInst", b().a("instList", instList).p());
    }
}
