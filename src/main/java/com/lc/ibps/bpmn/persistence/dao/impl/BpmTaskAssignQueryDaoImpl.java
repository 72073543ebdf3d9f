/*
 * Reads task-assignment records of BpmTaskAssignPo by task, by instance list or by task, executor
 * and type, and also returns executor ids and a group count. Each method forwards its arguments to
 * one named statement.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class BpmTaskAssignQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskAssignPo> implements BpmTaskAssignQueryDao {

    @Override
    public String getNamespace() {
        return BpmTaskAssignPo.class.getName();
    }

    @Override
    public List<BpmTaskAssignPo> getByTask(String taskId) {
        return findByKey("getByTask", b().a("taskId", taskId).p());
    }

    /**
     * The list is placed in a plain HashMap under the key "list", which is the name the getByInst
     * statement must use to reach it.
     */
    @Override
    public List<BpmTaskAssignPo> getByInst(List<String> instList) {
        Map<String, Object> params = new HashMap<>();
        params.put("list", instList);
        return findByKey("getByInst", params);
    }

    /**
     * Expects at most one assignment for the given task, executor and type combination, and
     * returns it as a single record.
     */
    @Override
    public BpmTaskAssignPo getByTaskExeType(String taskId, String executorId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("executorId", executorId);
        params.put("type", type);
        return getByKey("getByTaskExeType", params);
    }

    @Override
    public List<String> queryALLExecutor(QueryFilter queryFilter) {
        return findListByQueryFilter("queryAllExecutor", queryFilter);
    }

    /**
     * The raw result of getOne is cast to Integer. A null result is returned as null, and any
     * other numeric type throws ClassCastException.
     */
    @Override
    public Integer countGroup(String groupId) {
        return (Integer) getOne("countGroup", groupId);
    }
}
