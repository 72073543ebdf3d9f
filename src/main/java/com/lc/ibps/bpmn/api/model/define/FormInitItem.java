/*
 * Groups the field settings applied when a node's form is shown and when it is saved.
 * BaseNodeDefine looks items up by parentDefKey to pick the node's own item or a parent-specific
 * one.
 */
package com.lc.ibps.bpmn.api.model.define;

import java.util.List;

/**
 * <pre>
 * 描述：节点的表单初始化项：显示时与保存时的字段设置。
 * parentDefKey 为空时是节点自身的设置，否则是本流程作为该父流程的子流程时使用的设置。
 * </pre>
 */
public class FormInitItem {

	private String parentDefKey;
	/**
	 * Null until set; nothing here substitutes an empty list.
	 */
	private List<FieldInitSetting> showFieldsSetting;
	private List<FieldInitSetting> saveFieldsSetting;

	public String getParentDefKey() {
		return parentDefKey;
	}

	public void setParentDefKey(String parentDefKey) {
		this.parentDefKey = parentDefKey;
	}

	public List<FieldInitSetting> getShowFieldsSetting() {
		return showFieldsSetting;
	}

	public void setShowFieldsSetting(List<FieldInitSetting> showFieldsSetting) {
		this.showFieldsSetting = showFieldsSetting;
	}

	public List<FieldInitSetting> getSaveFieldsSetting() {
		return saveFieldsSetting;
	}

	public void setSaveFieldsSetting(List<FieldInitSetting> saveFieldsSetting) {
		this.saveFieldsSetting = saveFieldsSetting;
	}
}
