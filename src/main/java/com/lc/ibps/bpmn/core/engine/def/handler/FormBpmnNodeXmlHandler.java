/*
 * Builds a node's form setting with BpmDefineXmlUtil.buildFormXml and passes it to buildNewXml
 * under the element name "form". When only the definition id is given, it first loads the stored
 * definition XML.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<表单设置转换处理类>
 * </pre>
 */
@Service
public class FormBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<IExtForm> {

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
		String xml = BpmDefineXmlUtil.buildFormXml(form);
		
		//2.替换
		String nodeName = "form";
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, xml, nodeId, nodeName);
	}
}
