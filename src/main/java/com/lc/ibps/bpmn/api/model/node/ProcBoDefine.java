/*
 * Describes one business object bound to a flow.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：流程绑定的业务对象：key、名称、版本、是否必填，以及数据保存到业务表（true）还是保存为实例数据（false）。
 * </pre>
 */
public class ProcBoDefine {

	private String key;
	private String name;
	/**
	 * Boxed, so it may be null when no version is set.
	 */
	private Integer version;
	/**
	 * Defaults to false, so a business object is optional unless set otherwise.
	 */
	private boolean required;
	/**
	 * Defaults to true, so data goes to the business table unless set otherwise.
	 */
	private boolean saveTable = true;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isSaveTable() {
		return saveTable;
	}

	public void setSaveTable(boolean saveTable) {
		this.saveTable = saveTable;
	}
}
