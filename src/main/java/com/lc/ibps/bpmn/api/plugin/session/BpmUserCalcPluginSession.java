/*
 * Carries the process variables and business data of one user calculation to a plugin; both are
 * kept by reference in final fields and returned unchanged by the getters.
 */
package com.lc.ibps.bpmn.api.plugin.session;

import com.lc.ibps.base.bo.model.DataObjectModel;

import java.util.Map;

/**
 * <pre>
 * 描述：人员计算插件会话：计算人员时可用的流程变量与业务数据（可为null）。
 * </pre>
 */
public class BpmUserCalcPluginSession {

	private final Map<String, Object> variables;
	private final DataObjectModel dataObject;

	/**
	 * Neither argument is checked or copied here, so either may be null.
	 */
	public BpmUserCalcPluginSession(Map<String, Object> variables, DataObjectModel dataObject) {
		this.variables = variables;
		this.dataObject = dataObject;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	public DataObjectModel getDataObject() {
		return dataObject;
	}
}
