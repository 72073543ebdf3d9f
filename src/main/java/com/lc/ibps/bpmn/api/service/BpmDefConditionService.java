package com.lc.ibps.bpmn.api.service;

import java.util.Map;

/**
 * <pre>
 * 描述：网关条件服务。
 * </pre>
 */
public interface BpmDefConditionService {

	/**
	 * 把网关出口连线的条件写入 BPMN XML。
	 *
	 * @param bpmnXml 流程定义 XML
	 * @param nodeId 网关节点ID
	 * @param conditionMap 连线目标节点ID → 条件
	 * @return 新的 XML
	 */
	String saveConditionByXml(String bpmnXml, String nodeId, Map<String, String> conditionMap);
}
