/*
 * Keeps string variables per engine execution id for the current thread, stored as a map of maps
 * behind one shared instance.
 */
package com.lc.ibps.bpmn.api.context;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：按执行（引擎执行ID）保存的线程上下文变量。
 * 例如驳回时在当前执行上记下 targetNodeId_（驳回发起的节点），供本次动作后续的引擎处理读取。
 * </pre>
 */
public class ContextVariableUtil {

	public static final ContextVariableUtil INSTANCE = new ContextVariableUtil();

	private final ThreadLocal<Map<String, Map<String, String>>> variables = ThreadLocal.withInitial(HashMap::new);

	private ContextVariableUtil() {
	}

	/**
	 * 设置执行上的变量，同名变量被覆盖。
	 */
	public void setVariable(String executionId, String name, String value) {
		// The inner map is created when the first variable for an execution is set.
		variables.get().computeIfAbsent(executionId, k -> new HashMap<String, String>()).put(name, value);
	}

	/**
	 * 取执行上的变量，没有时返回null。
	 */
	public String getVariable(String executionId, String name) {
		Map<String, String> vars = variables.get().get(executionId);
		// An unknown execution and an unknown name both give null.
		return vars == null ? null : vars.get(name);
	}

	/**
	 * 清除当前线程的全部变量。
	 */
	public void clear() {
		// Drops the whole map. The next access on this thread starts from a fresh empty one
		// through withInitial.
		variables.remove();
	}
}
