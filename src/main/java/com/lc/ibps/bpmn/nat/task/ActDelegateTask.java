/*
 * Copies a task's fields and variables into final fields at construction, then serves every getter
 * from those copies. Parent-process variables are captured the same way, by walking from the
 * task's execution to its process instance and then to the calling execution. The engine is read
 * only in the constructor, so later engine changes are not seen.
 */
package com.lc.ibps.bpmn.nat.task;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.DelegateTask;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;

/**
 * <pre>
 * 描述：引擎任务（Activiti DelegateTask）的 BpmDelegateTask 视图。
 * 构造时（须在引擎命令内）取下任务的属性与变量快照，所以在命令外、任务完成后仍可读取。
 * </pre>
 */
public class ActDelegateTask implements BpmDelegateTask {

	private final String id;
	private final String name;
	private final Date createTime;
	private final String executionId;
	private final String processInstanceId;
	private final String processDefinitionId;
	private final String taskDefinitionKey;
	private final String assignee;
	private final int priority;
	private final Date dueDate;
	private final Map<String, Object> variables;
	/** 调用本流程的父流程执行（调用活动）上的变量；非子流程时为空。 */
	private final Map<String, Object> superVariables;

	/**
	 * Must run while the task's execution and variables can still be loaded, since every engine
	 * read happens here.
	 */
	public ActDelegateTask(DelegateTask task) {
		this.id = task.getId();
		this.name = task.getName();
		this.createTime = task.getCreateTime();
		this.executionId = task.getExecutionId();
		this.processInstanceId = task.getProcessInstanceId();
		this.processDefinitionId = task.getProcessDefinitionId();
		this.taskDefinitionKey = task.getTaskDefinitionKey();
		this.assignee = task.getAssignee();
		this.priority = task.getPriority();
		this.dueDate = task.getDueDate();
		// A task's getVariables also gathers variables visible from its execution, so the snapshot
		// holds local and inherited values together.
		this.variables = new HashMap<String, Object>(task.getVariables());
		this.superVariables = superVariables(task.getExecution());
	}

	private static Map<String, Object> superVariables(DelegateExecution execution) {
		if (!(execution instanceof ExecutionEntity)) {
			// Tasks with no execution, or one that is not an ExecutionEntity, get an empty map
			// rather than null.
			return Collections.emptyMap();
		}
		ExecutionEntity superExecution = ((ExecutionEntity) execution).getProcessInstance().getSuperExecution();
		if (superExecution == null) {
			return Collections.emptyMap();
		}
		// Copied so later changes on the parent execution do not alter this snapshot.
		return new HashMap<String, Object>(superExecution.getVariables());
	}

	@Override
	public String getBpmnDefId() {
		return processDefinitionId;
	}

	@Override
	public Date getCreateTime() {
		return createTime;
	}

	@Override
	public String getExecutionId() {
		return executionId;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getSupperVariable(String name) {
		// A missing name and a top-level process both give null.
		return superVariables.get(name);
	}

	@Override
	public String getTaskDefinitionKey() {
		return taskDefinitionKey;
	}

	@Override
	public Object getVariable(String name) {
		return variables.get(name);
	}

	@Override
	public Map<String, Object> getVariables() {
		// A fresh copy per call, so callers cannot change the stored snapshot.
		return new HashMap<String, Object>(variables);
	}

	/** 引擎流程实例ID。 */
	public String getProcessInstanceId() {
		return processInstanceId;
	}

	/** 引擎任务上的处理人（BPMN 中 activiti:assignee 的值）。 */
	public String getAssignee() {
		return assignee;
	}

	/**
	 * Read once at construction; being a primitive it is never null.
	 */
	public int getPriority() {
		return priority;
	}

	public Date getDueDate() {
		return dueDate;
	}
}
