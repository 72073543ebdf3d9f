/*
 * Builds the definition-wide form setting with BpmDefineXmlUtil.buildGlobalFormXml and passes it
 * to buildNewXml under the element name "globalForm". When only an id is given, it first loads the
 * stored definition XML.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.springframework.stereotype.Service;

/**
 * 全局定义表单
 *
 */
@Service
public class GlobalFormBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<IExtForm> {

	@Override
	protected String genNewXml(String defId, String nodeId, IExtForm form) {
		// 获取流程定义的xml
		IBpmDefine def = bpmDefineRepository.get(defId);
		String bpmnXml = def.getBpmnXml();

		return genNewXmlByBpmnXml(bpmnXml, nodeId, form);
	}


	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, IExtForm form) {
		// 1.生成新xml
		String xml = BpmDefineXmlUtil.buildGlobalFormXml(form);

		// 2.替换
		String nodeName = "globalForm";
		String rtnXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, xml, nodeId, nodeName);
		return rtnXml;
	}
}
