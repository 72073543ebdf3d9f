/*
 * Serializes a node's form-opinion list into a bpm:formOpinions element, with one bpm:formOpinion
 * child per entry. It passes the element to BpmDefineXmlUtil.buildNewXml under the element name
 * "formOpinions".
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

/**
 *
 * <pre>
 * 描述：<表单意见配置转换处理类>
 * </pre>
 */
public class FormOpinionsBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<ProcFormOpinion>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<ProcFormOpinion> formOpinionList) {
		// 获取流程定义的xml
		IBpmDefine def = bpmDefineRepository.get(defId);
		String bpmnXml = def.getBpmnXml();
		
		return this.genNewXmlByBpmnXml(bpmnXml, nodeId, formOpinionList);
	}


	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<ProcFormOpinion> formOpinionList) {
		String xml = getXml(formOpinionList);
		String nodeName = "formOpinions";
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, xml, nodeId, nodeName);
	}


	/**
	 * 获取xml
	 * 
	 * @param formOpinionList
	 * @return
	 */
	private String getXml(List<ProcFormOpinion> formOpinionList) {
		String xml = "";
		// A null or empty list gives an empty fragment.
		if (BeanUtils.isEmpty(formOpinionList)) {
			return xml;
		}

		try {
			XMLBuilder builder = XMLBuilder.create("bpm:formOpinions");
			builder.a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);

			XMLBuilder build = null;
			for (ProcFormOpinion fo : formOpinionList) {
				build = builder.e("bpm:formOpinion");

				// Each child carries name, nodeId and bpmOpinionHide. A null bpmOpinionHide is
				// written as "true"; otherwise its toString is written, so Boolean.FALSE becomes
				// "false".
				build.a("name", fo.getName()).a("nodeId", fo.getNodeId())
						// 未设置时默认隐藏
						.a("bpmOpinionHide", fo.getBpmOpinionHide() == null ? "true" : fo.getBpmOpinionHide().toString());
				builder.up();
			}

			xml = builder.asString();

		} catch (Exception e) {
			// Errors are logged and the empty initial string is returned.
			logger.error(e.getMessage(), e);
		}

		return xml;
	}
}
