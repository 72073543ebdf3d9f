/*
 * Mutable name/value pair used for extended attributes of nodes or flows.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：节点或流程的扩展属性（名称、值）。
 * </pre>
 */
public class Attribute {

	private String name;
	private String value;

	/**
	 * Leaves both fields null, for setter-based population.
	 */
	public Attribute() {
	}

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
