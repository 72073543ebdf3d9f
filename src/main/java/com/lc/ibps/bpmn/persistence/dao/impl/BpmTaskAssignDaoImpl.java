/*
 * Deletes task-assignment records of BpmTaskAssignPo, either for one task id or for a list of
 * instance ids.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskAssignDaoImpl extends MyBatisDaoImpl<String, BpmTaskAssignPo> implements BpmTaskAssignDao {
    @Override
    public String getNamespace() {
        return BpmTaskAssignPo.class.getName();
    }

    @Override
    public void delByTask(String taskId) {
        deleteByKey("delByTask", taskId);
    }

    /**
     * The id list itself is handed over as the statement parameter, in contrast to the single
     * taskId string in delByTask.
     */
    @Override
    public void delByInst(List<String> instList) {
        deleteByKey("delByInst", instList);
    }
}
