/*
 * Writes a subprocess node's per-parent-flow forms into the definition XML as one bpm:subForms
 * element under that node. genNewXml loads the stored XML by definition id, and genNewXmlByBpmnXml
 * edits a given XML string.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<子流程节点按父流程区分的表单设置转换处理类>
 * 每个表单以 parentFlowKey 标明它用于哪个父流程。
 * </pre>
 */
@Service
public class SubProcFormBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<IForm>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<IForm> forms) {
		IBpmDefine def = (IBpmDefine) bpmDefineRepository.get(defId);
		return genNewXmlByBpmnXml(def.getBpmnXml(), nodeId, forms);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<IForm> forms) {
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, getXml(forms), nodeId, "subForms");
	}

	/**
	 * <bpm:subForms><bpm:form parentFlowKey="" .../></bpm:subForms>; "" for no forms.
	 */
	private String getXml(List<IForm> forms) {
		if (BeanUtils.isEmpty(forms)) {
			return "";
		}
		StringBuilder sb = new StringBuilder("<bpm:subForms xmlns:bpm=\"" + BpmDefineXmlUtil.BPM_NS + "\">");
		for (IForm form : forms) {
			// Forms are written in list order. Each is rendered by buildFormXml and appended as a
			// string, so its output must be a fragment that uses the bpm prefix bound on the
			// wrapper above.
			sb.append(BpmDefineXmlUtil.buildFormXml("bpm:form", form));
		}
		return sb.append("</bpm:subForms>").toString();
	}
}
