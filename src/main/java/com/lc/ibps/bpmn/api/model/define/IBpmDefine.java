package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：流程定义（保存的定义记录）。
 * </pre>
 */
public interface IBpmDefine {

	/**
	 * 流程定义的 BPMN XML。
	 */
	String getBpmnXml();
}
