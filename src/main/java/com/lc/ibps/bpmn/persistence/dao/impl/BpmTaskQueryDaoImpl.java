/*
 * Reads task records of BpmTaskPo for a user, an instance, a node, a parent task or an execution,
 * and pending-task statistics. The per-user queries build a parameter map from the user id and
 * group map, add fixed status and identity-type values, and add two optional flags read from
 * application properties on every call. The class keeps no state, so a property change takes
 * effect on the next query.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class BpmTaskQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskPo> implements BpmTaskQueryDao {
    @Override
    public String getNamespace() {
        return BpmTaskPo.class.getName();
    }

    @Override
    public BpmTaskPo getByRelateTask(String relateTaskId) {
        return getByKey("getByRelateTask", relateTaskId);
    }

    /**
     * The group map and assignee come from getParamByGroupMap. The fixed entries running, cancel
     * and employee are then added, so the getByUser statement always receives them.
     */
    @Override
    public List<BpmTaskPo> findByUser(String userId, Map<String, String> groupMap) {
        Map<String, Object> params = getParamByGroupMap(userId, groupMap);
        params.put("tcStatus", "running");
        params.put("tccStatus", "cancel");
        params.put("typeUser", "employee");
        // Boolean.valueOf is true only for "true" in any letter case. For example, "TRUE" gives
        // true, while "yes" or an unset property (default "false") gives false. When the flag is
        // false, the key is left out entirely rather than set to "0".
        boolean delegatorVisible = Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"));
        if (delegatorVisible) params.put("delegatorVisible", "1");
        boolean lockVisible = Boolean.valueOf(AppUtil.getProperty("bpm.lock.visible", "false"));
        if (lockVisible) params.put("lockVisible", "1");
        return findByKey("getByUser", params);
    }

    /**
     * Builds the same parameters as findByUser and runs the same getByUser statement, only paged
     * by the given Page.
     */
    @Override
    public List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap,
                                       Page page) {
        Map<String, Object> params = getParamByGroupMap(userId, groupMap);
        params.put("tcStatus", "running");
        params.put("tccStatus", "cancel");
        params.put("typeUser", "employee");
        boolean delegatorVisible = Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"));
        if (delegatorVisible) params.put("delegatorVisible", "1");
        boolean lockVisible = Boolean.valueOf(AppUtil.getProperty("bpm.lock.visible", "false"));
        if (lockVisible) params.put("lockVisible", "1");
        return findByKey("getByUser", params, page);
    }

    @Override
    public List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, QueryFilter queryFilter) {
        return queryByQueryFilter("getByUser", queryFilter);
    }

    @Override
    public List<PandingStatVO> queryPendingStat(Map<String, Object> params) {
        return findList("pendingStatistics", params);
    }

    @Override
    public List<BpmTaskPo> findByInstAndNode(String instId, String nodeId) {
        Map<String, Object> params = b().a("instId", instId)
                .a("nodeId", nodeId).p();
        return findByKey("getByInstAndNode", params);
    }

    /**
     * Besides the instance id and assigneeId, typeUser is fixed to employee.
     */
    @Override
    public List<BpmTaskPo> findByInstUser(String instId, String userId) {
        Map<String, Object> params = b().a("instId", instId)
                .a("assigneeId", userId)
                .p();
        params.put("typeUser", "employee");
        return findByKey("getByInstUser", params);
    }

    @Override
    public List<BpmTaskPo> findByInstUserGroup(String bpmnInstId,
                                               String userId, List<BpmIdentity> groupList) {
        Map<String, Object> params = b().a("bpmnInstId", bpmnInstId)
                .a("userId", userId)
                .a("groupList", groupList)
                .p();
        params.put("typeUser", "employee");
        return findByKey("getByInstUserGroup", params);
    }

    @Override
    public List<BpmTaskPo> findByParent(String parentTaskId) {
        return findByKey("getByParent", parentTaskId);
    }

    @Override
    public List<BpmTaskPo> findByInst(List<String> instIds) {
        return findByKey("getByInst", b().a("instIds", instIds).p());
    }

    /**
     * Adds userId to the caller's filter. The cast assumes queryByQueryFilter yields a PageList
     * and throws ClassCastException at runtime otherwise.
     */
    @Override
    public PageList<BpmTaskPo> queryMyTransTask(String userId, QueryFilter queryFilter) {
        queryFilter.addParamsFilter("userId", userId);
        PageList<BpmTaskPo> pageList = (PageList<BpmTaskPo>) queryByQueryFilter("getMyTransTask", queryFilter);
        return pageList;
    }

    /**
     * Runs findReminderTask with a null parameter, so the statement must not read any parameter.
     */
    @Override
    public List<BpmTaskPo> findReminderTask() {
        return findByKey("findReminderTask", null);
    }

    /**
     * Shared by both findByUser and the paged queryByUser. Callers add further entries to the
     * returned map afterwards.
     */
    private Map<String, Object> getParamByGroupMap(String userId,
                                                   Map<String, String> groupMap) {
        Map<String, Object> params = b().a("groupMap", groupMap)
                .a("assignee", userId).p();
        return params;
    }

    @Override
    public List<BpmTaskPo> findByInstId(String instId) {
        return findByKey("findByInstId", instId);
    }

    @Override
    public BpmTaskPo getByExecutionId(String executionId) {
        return getByKey("getByExecutionId", executionId);
    }

}
