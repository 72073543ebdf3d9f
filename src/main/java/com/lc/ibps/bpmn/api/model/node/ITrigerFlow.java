package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：触发流程定义：节点上某个按钮动作触发另一个流程。
 * </pre>
 */
public interface ITrigerFlow {

	/**
	 * 触发的按钮动作（按钮的编码或别名）。
	 */
	String getAction();
}
