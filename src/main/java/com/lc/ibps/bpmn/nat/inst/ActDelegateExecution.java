/*
 * Adapts a live engine execution to BpmDelegateExecution by forwarding each call to it. Node name,
 * parent-process variables and multi-instance type look through to the ExecutionEntity when the
 * execution is one; other DelegateExecution implementations fall back to null or the plain
 * getters. getVariables and setVariable copy maps, so neither side shares a mutable map with the
 * other.
 */
package com.lc.ibps.bpmn.nat.inst;

import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.impl.bpmn.behavior.ParallelMultiInstanceBehavior;
import org.activiti.engine.impl.bpmn.behavior.SequentialMultiInstanceBehavior;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.pvm.delegate.ActivityBehavior;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * <pre>
 * 描述：引擎执行（Activiti DelegateExecution）的 BpmDelegateExecution 视图。
 * 直接读写所包装的执行，只在引擎命令内（引擎事件的监听中）使用。
 * </pre>
 */
public class ActDelegateExecution implements BpmDelegateExecution {

	/**
	 * Held by reference, not snapshotted: each getter sees the engine's current state and each
	 * setter changes it at once.
	 */
	private final DelegateExecution execution;

	public ActDelegateExecution(DelegateExecution execution) {
		this.execution = execution;
	}

	@Override
	public String getBpmnDefId() {
		return execution.getProcessDefinitionId();
	}

	@Override
	public String getBpmnInstId() {
		return execution.getProcessInstanceId();
	}

	@Override
	public String getNodeId() {
		return execution.getCurrentActivityId();
	}

	@Override
	public String getNodeName() {
		// An execution loaded from the database has no current activity name: it comes from its activity.
		ActivityImpl activity = execution instanceof ExecutionEntity ? ((ExecutionEntity) execution).getActivity() : null;
		// When an activity is present its name property is returned, which may be null if the node
		// has none; otherwise the execution's own getter answers.
		return activity == null ? execution.getCurrentActivityName() : (String) activity.getProperty("name");
	}

	/** 调用本流程的父流程执行（调用活动）上的变量；本流程不是子流程时返回null。 */
	@Override
	public Object getSupperVariable(String name) {
		if (!(execution instanceof ExecutionEntity)) {
			return null;
		}
		// Walks from this execution to its process instance, then to the calling execution in the
		// parent process, if there is one.
		ExecutionEntity superExecution = ((ExecutionEntity) execution).getProcessInstance().getSuperExecution();
		return superExecution == null ? null : superExecution.getVariable(name);
	}

	@Override
	public Object getVariable(String name) {
		return execution.getVariable(name);
	}

	@Override
	public Map<String, Object> getVariables() {
		// A copy per call, so callers can change the result without altering the engine's
		// variables.
		return new HashMap<String, Object>(execution.getVariables());
	}

	/** 当前节点的多实例类型，节点不是多实例时返回null。 */
	@Override
	public MultiInstanceType multiInstanceType() {
		if (!(execution instanceof ExecutionEntity)) {
			return null;
		}
		ActivityImpl activity = ((ExecutionEntity) execution).getActivity();
		ActivityBehavior behavior = activity == null ? null : activity.getActivityBehavior();
		// Decided by behaviour class alone; any other behaviour, such as a plain user task, gives
		// null.
		if (behavior instanceof SequentialMultiInstanceBehavior) {
			return MultiInstanceType.SEQUENTIAL;
		}
		if (behavior instanceof ParallelMultiInstanceBehavior) {
			return MultiInstanceType.PARALLEL;
		}
		return null;
	}

	@Override
	public void removeVariable(String name) {
		execution.removeVariable(name);
	}

	/** 变量以可序列化的HashMap副本保存。 */
	@Override
	public void setVariable(String name, Map<String, Object> value) {
		// Null stays null; otherwise the copy keeps later changes to the caller's map out of the
		// engine.
		execution.setVariable(name, value == null ? null : new HashMap<String, Object>(value));
	}
}
