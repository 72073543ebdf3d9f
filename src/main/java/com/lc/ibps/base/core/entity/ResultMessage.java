/*
 * Carries an operation outcome as an integer code, a message and named variables. The static
 * factories fill in the code, and getSuccess() without arguments uses an empty message. Callers
 * may change the code and message later and attach values through addVariable.
 */
package com.lc.ibps.base.core.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：操作结果：结果码（1成功，0失败，其它值由调用方约定）、提示信息和附带变量。
 * </pre>
 */
public class ResultMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int SUCCESS = 1;
	public static final int FAIL = 0;

	private int result;
	private String message;
	/**
	 * LinkedHashMap keeps variables in the order they were added; adding an existing name replaces
	 * its value without moving it.
	 */
	private Map<String, Object> variables = new LinkedHashMap<String, Object>();

	public ResultMessage(int result, String message) {
		this.result = result;
		this.message = message;
	}

	public static ResultMessage getSuccess() {
		return new ResultMessage(SUCCESS, "");
	}

	public static ResultMessage getSuccess(String message) {
		return new ResultMessage(SUCCESS, message);
	}

	public static ResultMessage getFail(String message) {
		return new ResultMessage(FAIL, message);
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void addVariable(String name, Object value) {
		variables.put(name, value);
	}

	public Object getVariable(String name) {
		return variables.get(name);
	}

	public Map<String, Object> getVariables() {
		// Returns the field itself, so caller changes affect this message.
		return variables;
	}
}
