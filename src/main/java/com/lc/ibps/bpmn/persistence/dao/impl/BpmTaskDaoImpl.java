/*
 * Writes task records of BpmTaskPo: deletes them by task, instance list or parent, and updates the
 * owner, lock state, suspend state and type id. Each method forwards its arguments to one named
 * statement. The class keeps no state, so any ordering between these calls rests with the caller.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskDaoImpl extends MyBatisDaoImpl<String, BpmTaskPo> implements BpmTaskDao {
    @Override
    public String getNamespace() {
        return BpmTaskPo.class.getName();
    }

    @Override
    public void delByTask(String taskId) {
        deleteByKey("delByTask", taskId);
    }

    @Override
    public void delByInst(List<String> instList) {
        deleteByKey("delByInst", instList);
    }

    @Override
    public void delByParent(String parentId) {
        deleteByKey("delByParent", parentId);

    }

    @Override
    public void updOwnerById(String taskId, String userId) {
        updateByKey("updOwnerById", b().a("id", taskId).a("ownerId", userId).p());
    }

    /**
     * The lock user and the numeric lock state are stored together for the task id. Releasing a
     * lock uses this same method with whatever lockState value the caller uses for unlocked.
     */
    @Override
    public void lock(String taskId, String lockUser, int lockState) {
        updateByKey("lockById", b().a("id", taskId).a("lockUser", lockUser).a("lockState", lockState).p());
    }

    /**
     * The execution id is passed alone as the whole parameter to the multipleInstancesRejectAdjust
     * statement.
     */
    @Override
    public void multipleInstancesRejectAdjust(String rejectAfterExecutionId) {
        updateByKey("multipleInstancesRejectAdjust", rejectAfterExecutionId);
    }

    /**
     * The caller's processInstId is supplied to the statement as bpmnInstId, so the statement
     * filters on that name.
     */
    @Override
    public void updateSuspendState(String processInstId, int state) {
        updateByKey("updateSuspendState", b().a("bpmnInstId", processInstId).a("state", state).p());
    }

    /**
     * Sets one typeId on the tasks of every definition id in the list.
     */
    @Override
    public void updateTypeIdByDefId(String typeId, List<String> defIds){
        updateByKey("updateTypeIdByDefId", b().a("typeId", typeId).a("defIds", defIds).p());
    }
}
