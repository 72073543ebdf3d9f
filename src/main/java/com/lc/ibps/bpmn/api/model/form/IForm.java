/*
 * Common read view of every form kind, exposing key, type, value, template and owning parent flow.
 */
package com.lc.ibps.bpmn.api.model.form;

/**
 * <pre>
 * 描述：表单（全局、实例、节点或子流程表单）。
 * </pre>
 */
public interface IForm {

	/**
	 * 表单key。
	 */
	String getKey();

	String getName();

	/**
	 * 表单类型。
	 */
	FormCategory getType();

	/**
	 * 表单值（在线表单为表单key，URL表单为地址）。
	 */
	String getFormValue();

	String getVersion();

	/**
	 * 编辑地址。
	 */
	String getEditUrl();

	String getTemplateId();

	String getTemplateName();

	/**
	 * 子流程表单所属的父流程定义key。
	 */
	String getParentFlowKey();
}
