/*
 * Declares read queries for process task records: by user with a group map (plain, paged or
 * filtered), by instance, node, parent task, execution id or related task, a reminder lookup with
 * no arguments, and the transferred tasks of a user.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程任务 查询DAO接口
 * </pre>
 */
public interface BpmTaskQueryDao extends IQueryDao<String, BpmTaskPo> {
	BpmTaskPo getByRelateTask(String relateTaskId);
	/**
	 * The user queries take groups as a String-to-String map, whereas findByInstUserGroup takes a
	 * list of BpmIdentity.
	 */
	List<BpmTaskPo> findByUser(String userId, Map<String, String> groupMap);
	List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, Page page);
	List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, QueryFilter queryFilter);
	/**
	 * Takes a generic Object-valued parameter map rather than a QueryFilter, and returns
	 * PandingStatVO rows.
	 */
	List<PandingStatVO> queryPendingStat(Map<String, Object> params);
	List<BpmTaskPo> findByInstAndNode(String instId, String nodeId);
	List<BpmTaskPo> findByInstUser(String instId, String userId);
	List<BpmTaskPo> findByInstUserGroup(String bpmnInstId, String userId, List<BpmIdentity> groupList);
	List<BpmTaskPo> findByParent(String parentTaskId);
	List<BpmTaskPo> findByInst(List<String> instIds);
	/**
	 * This is the only method here declared to return a PageList.
	 */
	PageList<BpmTaskPo> queryMyTransTask(String userId, QueryFilter queryFilter);
	List<BpmTaskPo> findReminderTask();
	List<BpmTaskPo> findByInstId(String instId);
	BpmTaskPo getByExecutionId(String executionId);
}
