package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.form.FormCategory;

/**
 * <pre>
 * 描述：节点或流程的表单设置（含前置、后置处理器）。
 * </pre>
 */
public interface IExtForm {

	/**
	 * 表单类型。
	 */
	FormCategory getType();

	/**
	 * 前置处理器。
	 */
	String getPrevHandler();

	/**
	 * 后置处理器。
	 */
	String getPostHandler();
}
