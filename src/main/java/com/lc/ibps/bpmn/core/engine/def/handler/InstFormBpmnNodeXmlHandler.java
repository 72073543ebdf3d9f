/*
 * Builds the instance form setting with BpmDefineXmlUtil.buildInstFormXml and passes it to
 * buildNewXml under the element name "instForm". When only an id is given, it first loads the
 * stored definition XML.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.springframework.stereotype.Service;

/**
 * 实例表单
 *
 */
@Service
public class InstFormBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<IForm> {

	@Override
	protected String genNewXml(String defId, String nodeId, IForm form) {
		// 获取流程定义的xml
		IBpmDefine def = bpmDefineRepository.get(defId);
		String bpmnXml = def.getBpmnXml();

		return genNewXmlByBpmnXml(bpmnXml, nodeId, form);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, IForm form) {
		// 1.生成新xml
		String xml = BpmDefineXmlUtil.buildInstFormXml(form);
		
		// 2.替换
		String nodeName = "instForm";
		String rtnXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, xml, nodeId, nodeName);
		return rtnXml;
	}
}
