/*
 * Serializes a node's name/value attributes into a bpm:attributes fragment. It passes that
 * fragment, the node id and the element name "attributes" to BpmDefineXmlUtil.buildNewXml. The
 * base XML is either the stored definition XML or XML supplied by the caller.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.Attribute;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<节点属性设置转换处理类>
 * </pre>
 */
@Service
public class AttributesBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<Attribute>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<Attribute> list) {
		// 1.构造新xml
		String xml = getXml(list);
		// 2.替换xml
		IBpmDefine def = bpmDefineRepository.get(defId);
		String bpmnXml = def.getBpmnXml();
		String nodeName = "attributes";
		String rtnXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, xml, nodeId, nodeName);
		return rtnXml;
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<Attribute> list) {
		String xml = getXml(list);
		String nodeName = "attributes";
		String rtnXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, xml, nodeId, nodeName);
		return rtnXml;
	}

	/**
	 * 将attrList的内容转换为xml数据
	 * 
	 * @param attrList
	 * @return
	 */
	private String getXml(List<Attribute> attrList) {
		// A null or empty list yields an empty fragment, which is still handed to buildNewXml.
		if (BeanUtils.isEmpty(attrList)) {
			return "";
		}
		StringBuffer attributeBuilder = new StringBuffer();
		try {
			// Each attribute is built as its own XMLBuilder document, so the bpm prefix of every
			// appended child resolves against the namespace declared on this hand-written wrapper.
			attributeBuilder.append("<bpm:attributes xmlns:bpm=\"http://www.bpmhome.cn/bpm\">");
			Attribute attr = null;
			XMLBuilder xmlBuilder = null;
			int size = attrList.size();
			for (int i = 0; i < size; i++) {
				attr = attrList.get(i);
				xmlBuilder = XMLBuilder.create("bpm:attribute");
				xmlBuilder.a("name", attr.getName()).up();
				xmlBuilder.a("value", attr.getValue()).up();
				// Appends each attribute's serialized element in list order.
				attributeBuilder.append(xmlBuilder.asString());
			}
			attributeBuilder.append("</bpm:attributes>");

		} catch (Exception e) {
			// On any failure the error is logged and the text built up to that point is returned.
			logger.error(e.getMessage(), e);
		}

		return attributeBuilder.toString();
	}
}
