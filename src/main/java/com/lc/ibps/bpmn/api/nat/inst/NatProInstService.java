package com.lc.ibps.bpmn.api.nat.inst;

/**
 * <pre>
 * 描述：引擎流程实例（执行）服务。
 * </pre>
 */
public interface NatProInstService {

	/**
	 * 取执行上的变量（含上级执行的变量），没有时返回null。
	 */
	Object getVariable(String executionId, String name);

	/**
	 * 设置执行上的变量（变量已在上级执行中存在时写到那里）。
	 */
	void setVariable(String executionId, String name, Object value);

	/**
	 * 设置执行本身的局部变量。
	 */
	void setVariableLocal(String executionId, String name, Object value);
}
