/*
 * Contract for copying a node's BPMN settings from its parsed flow element into a node definition,
 * chosen per node type by the reader.
 */
package com.lc.ibps.bpmn.core.engine.def.handler.node;

import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;

/**
 * <pre> 
 * 描述：节点定义处理器：把节点 XML（含 bpm: 扩展）的设置读进节点定义。
 * </pre>
 */
public interface INodeHandler {

	void handleNode(BaseNodeDefine nodeDefine, FlowElement flowElement);
}
