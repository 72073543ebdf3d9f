/*
 * Read-and-write view of an engine execution: node identity, variables, and the variables of a
 * calling parent flow.
 */
package com.lc.ibps.bpmn.api.model.delegate;

import com.lc.ibps.bpmn.api.constant.MultiInstanceType;

import java.util.Map;

/**
 * <pre>
 * 描述：引擎执行的视图（引擎监听中传给模块的执行）。
 * </pre>
 */
public interface BpmDelegateExecution {

	/**
	 * 引擎流程定义ID。
	 */
	String getBpmnDefId();

	/**
	 * 引擎流程实例ID。
	 */
	String getBpmnInstId();

	/**
	 * 当前节点ID。
	 */
	String getNodeId();

	/**
	 * 当前节点名称。
	 */
	String getNodeName();

	Object getVariable(String name);

	Map<String, Object> getVariables();

	/**
	 * 调用本流程的父流程执行上的变量；本流程不是子流程时返回null。
	 */
	Object getSupperVariable(String name);

	/**
	 * Only accepts a map value, so a scalar variable cannot be written through this method.
	 */
	void setVariable(String name, Map<String, Object> value);

	void removeVariable(String name);

	/**
	 * 当前节点的多实例类型，不是多实例节点时返回null。
	 */
	MultiInstanceType multiInstanceType();
}
