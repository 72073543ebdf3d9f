/*
 * Declares the repository for BpmTask over BpmTaskPo rows. It covers lookups by instance, node,
 * user and group, and queries with paging or a QueryFilter. It also covers lock and candidate
 * checks, and statistics. Several user queries take a groupMap of String to String alongside the
 * user id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程任务 仓储接口
 * </pre>
 */
public interface BpmTaskRepository extends IRepository<String, BpmTaskPo, BpmTask> {

	/**
	 * Takes a task list plus two Boolean flags and a map of AuthorizeRightVo keyed by String, and
	 * returns a list of tasks.
	 */
	List<BpmTaskPo> convertInfo(List<BpmTaskPo> list, Boolean isActRight, Boolean isHashRight, Map<String, AuthorizeRightVo> authorizeRightMap);

	List<BpmTaskPo> findByInst(List<String> instIds);

	List<BpmTaskPo> findByInstAndNode(String instId, String nodeId);

	List<BpmTaskPo> findByInstId(String instId);

	List<BpmTaskPo> findByInstUser(String instId, String userId);

	List<BpmTaskPo> findByInstUserGroup(String bpmnInstId, String userId, List<BpmIdentity> groupList);

	List<BpmTaskPo> findByUser(String userId, Map<String, String> groupMap);

	List<BpmTaskPo> findChildsByTask(String taskId);

	List<BpmIdentity> findIdentitysByTask(String taskId);

	List<BpmTaskPo> findReminderTask();

	BpmTaskPo getByExecutionId(String executionId);

	BpmTaskPo getByRelateTask(String relateTaskId);

	BpmTaskPo getTaskId(String taskId);

	/**
	 * isCandidate answers with a boolean, but the two isLock methods below return a String.
	 */
	boolean isCandidate(String taskId, String userId);

	String isLock(String taskId);

	String isLockByUserId(String taskId, String userId);

	List<BpmTaskPo> query(QueryFilter queryFilter, String curUser, boolean isSuper);

	/**
	 * A paged overload and a QueryFilter overload take the same user id and groupMap.
	 */
	List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, Page page);

	List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, QueryFilter queryFilter);

	/**
	 * Returns a PageList, so paging data comes back with the rows.
	 */
	PageList<BpmTaskPo> queryMyTransTask(String userId, QueryFilter queryFilter);

	List<PandingStatVO> queryPendingStat(String userId, Map<String, String> groupMap, QueryFilter queryFilter);

}
