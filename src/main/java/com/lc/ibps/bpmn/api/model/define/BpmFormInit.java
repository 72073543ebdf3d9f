/*
 * Holds a flow's form-initialisation settings, keyed by node ID, together with the parent
 * definition key they belong to.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.util.Map;

/**
 * <pre>
 * 描述：流程的表单初始化设置：节点ID → 表单初始化项，parentDefKey 为这些设置所属的父流程定义key。
 * </pre>
 */
public class BpmFormInit {

	/**
	 * Defaults to the empty string, not null, so callers can compare it without a null check.
	 */
	private String parentDefKey = "";
	private Map<String, FormInitItem> formInitItemMap;

	public String getParentDefKey() {
		return parentDefKey;
	}

	public void setParentDefKey(String parentDefKey) {
		this.parentDefKey = parentDefKey;
	}

	public Map<String, FormInitItem> getFormInitItemMap() {
		return formInitItemMap;
	}

	public void setFormInitItemMap(Map<String, FormInitItem> formInitItemMap) {
		this.formInitItemMap = formInitItemMap;
	}
}
