/*
 * Minimal node contract: ID, type, local reject settings and the two form-init lookups.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;

/**
 * <pre>
 * 描述：流程节点定义。
 * </pre>
 */
public interface IBpmNodeDefine {

	String getNodeId();

	NodeType getType();

	/**
	 * 节点本地属性（驳回设置等）。
	 */
	NodeLocalProperties getLocalProperties();

	/**
	 * 节点自身的表单初始化项，没有时返回null。
	 */
	FormInitItem getFormInitItem();

	/**
	 * 本流程作为该父流程（定义key）的子流程时的表单初始化项，没有时返回null。
	 */
	FormInitItem getFormInitItemByParentKey(String parentDefKey);
}
