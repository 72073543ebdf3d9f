package com.lc.ibps.bpmn.api.define;

/**
 * <pre>
 * 描述：把节点设置写入流程定义 BPMN XML 的处理器。
 * </pre>
 *
 * @param <T> 设置的类型
 */
public interface IBpmnNodeXmlHandler<T> {

	/**
	 * 保存流程级（全局）设置。
	 */
	void saveBpmnNodeXml(String procDefineId, T setting);

	/**
	 * 保存节点设置。
	 */
	void saveBpmnNodeXml(String defId, String nodeId, T setting);
}
