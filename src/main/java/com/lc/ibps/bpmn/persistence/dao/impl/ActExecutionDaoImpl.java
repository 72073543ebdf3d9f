/*
 * Removes rows from Activiti engine tables through MyBatis statements in the namespace named after
 * ActExecutionPo. delByInstIdExecNodeId clears the executions of given nodes in one BPMN instance,
 * after first deleting the candidate, variable, task and event subscription rows that point at
 * them. The other methods each run one statement over a list of instances, covering runtime
 * variables, candidates, tasks and event subscriptions, and history variables, candidates, tasks,
 * activity instances and process instances. Every method returns without touching the database
 * when its node or instance list is null or empty.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：Activiti 执行实例 DAO实现（直接清理 Activiti 自身的表）
 * </pre>
 */
@Repository
public class ActExecutionDaoImpl extends MyBatisDaoImpl<String, ActExecutionPo> implements ActExecutionDao {

	/**
	 * The namespace is the entity's class name, so each statement key resolves against the mapper
	 * declared for ActExecutionPo.
	 */
	@Override
	public String getNamespace() {
		return ActExecutionPo.class.getName();
	}

	@Override
	public void delByInstIdExecNodeId(String bpmnInstId, List<String> nodeIds, String notIncludeExecuteIds) {
		// Returns before any delete when no node ids are given.
		if (nodeIds == null || nodeIds.isEmpty()) {
			return;
		}
		// One parameter map serves all five statements; notIncludeExecuteIds is a single String
		// passed through unchanged.
		Map<String, Object> params = b().a("bpmnInstId", bpmnInstId).a("nodeIds", nodeIds)
				.a("notIncludeExecuteIds", notIncludeExecuteIds).p();
		// Rows that reference the executions go first (foreign keys), the executions last.
		deleteByKey("delCandidateByExecNode", params);
		deleteByKey("delVarsByExecNode", params);
		deleteByKey("delTaskByExecNode", params);
		deleteByKey("delEventSubByExecNode", params);
		deleteByKey("delByInstIdExecNodeId", params);
	}

	@Override
	public void delVarsByInstList(List<String> instList) {
		delByInstList("delVarsByInstList", instList);
	}

	@Override
	public void delCandidateByInstList(List<String> instList) {
		delByInstList("delCandidateByInstList", instList);
	}

	@Override
	public void delTaskByByInstList(List<String> instList) {
		delByInstList("delTaskByInstList", instList);
	}

	@Override
	public void delEventSubByInstList(List<String> instList) {
		delByInstList("delEventSubByInstList", instList);
	}

	@Override
	public void delHiVarByInstList(List<String> instList) {
		delByInstList("delHiVarByInstList", instList);
	}

	@Override
	public void delHiCandidateByInstList(List<String> instList) {
		delByInstList("delHiCandidateByInstList", instList);
	}

	@Override
	public void delHiTaskByInstList(List<String> instList) {
		delByInstList("delHiTaskByInstList", instList);
	}

	@Override
	public void delHiActInstByInstList(List<String> instList) {
		delByInstList("delHiActInstByInstList", instList);
	}

	@Override
	public void delHiProcinstByInstList(List<String> instList) {
		delByInstList("delHiProcinstByInstList", instList);
	}

	/**
	 * The ids may be BPMN instance ids or this system's instance ids; the statements accept both.
	 * An empty list deletes nothing.
	 */
	private void delByInstList(String key, List<String> instList) {
		if (instList == null || instList.isEmpty()) {
			return;
		}
		// The list goes to the statement under the instList key.
		deleteByKey(key, b().a("instList", instList).p());
	}
}
