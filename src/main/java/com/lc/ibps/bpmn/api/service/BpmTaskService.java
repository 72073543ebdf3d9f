package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程任务服务。
 * </pre>
 */
public interface BpmTaskService {

	/**
	 * 任务的执行人身份（按引擎任务ID）。
	 */
	List<BpmIdentity> getTaskAssginer(String taskId);

	/**
	 * 任务的候选人（按任务ID），每人一个Map：id、name、type（employee 或 party），
	 * type 为 party 时组的类型在 partyType 中。
	 */
	List<Map<String, String>> getUserByTask(String taskId);
}
