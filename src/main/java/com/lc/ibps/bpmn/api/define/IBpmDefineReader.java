package com.lc.ibps.bpmn.api.define;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

import java.util.List;

/**
 * <pre>
 * 描述：流程定义读取接口（按流程定义ID读取解析后的定义与节点）。
 * </pre>
 */
public interface IBpmDefineReader {

	/**
	 * 流程定义。
	 */
	IBpmProcDefine<BpmProcExtendDefine> getBpmProcDefine(String procDefId);

	/**
	 * 流程定义中的节点，没有该节点时返回null。
	 */
	IBpmNodeDefine getNode(String procDefId, String nodeId);

	/**
	 * 开始节点。
	 */
	IBpmNodeDefine getStartEvent(String procDefId);

	/**
	 * 全部节点，包括内嵌子流程中的节点。
	 */
	List<IBpmNodeDefine> findNodeWithSubProcess(String procDefId);
}
