/*
 * Fills a base node definition from its parsed flow element by handing both directly to the shared
 * plugin helper, with no other processing here.
 */
package com.lc.ibps.bpmn.core.engine.def.handler.node.impl;

import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.node.INodeHandler;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.utils.PluginContextUtil;

public class BaseNodeHandler implements INodeHandler {

	@Override
	public void handleNode(BaseNodeDefine bpmNodeDefine, FlowElement flowElement) {
		PluginContextUtil.handleBaseNode(bpmNodeDefine, flowElement);
	}
}
