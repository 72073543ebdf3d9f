/*
 * Rewrites the conditions on a gateway's outgoing sequence flows in BPMN XML. saveConditionByXml
 * parses the document and finds the node by id. It gathers the sequenceFlow siblings whose
 * sourceRef is that node and matches each one to an entry by flow id, then by target id. It
 * replaces each matched flow's conditionExpression and serializes the whole document back.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.service.BpmDefConditionService;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.QName;
import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：网关出口条件设置：把条件写进网关出口连线的 conditionExpression。
 * </pre>
 */
@Service
public class BpmDefConditionServiceImpl implements BpmDefConditionService {

	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * Each outgoing sequence flow of the gateway takes the condition keyed by its own id, or else
	 * by its target node id. Flows without an entry keep their condition; an empty condition
	 * removes it. Returns the whole document.
	 */
	@Override
	public String saveConditionByXml(String bpmnXml, String nodeId, Map<String, String> conditions) {
		// A null or empty map returns the input unchanged without parsing it.
		if (conditions == null || conditions.isEmpty()) {
			return bpmnXml;
		}
		Document doc = Dom4jUtil.loadXml(bpmnXml);
		Element root = doc.getRootElement();
		// "*" matches any element name, so the node is found by id whatever its element type.
		Element gateway = BpmDefineXmlUtil.elementByID(root, "*", nodeId);
		if (gateway == null) {
			throw new RuntimeException("流程定义中找不到网关：" + nodeId);
		}
		List<Element> flows = new ArrayList<Element>();
		// Only the gateway's parent's direct children are searched, so flows defined in another
		// process or sub-process are ignored.
		collectOutFlows(gateway.getParent(), nodeId, flows);
		for (Element flow : flows) {
			String key = flow.attributeValue("id");
			// Example: with {"flow2": "${a>1}", "userTask3": "${a<=1}"}, the flow with id flow2
			// takes the first condition. A flow whose id is not a key but whose targetRef is
			// userTask3 takes the second. Every other flow is skipped, and a flow-id match wins
			// over a target match.
			if (!conditions.containsKey(key)) {
				key = flow.attributeValue("targetRef");
				if (!conditions.containsKey(key)) {
					continue;
				}
			}
			setCondition(flow, conditions.get(key));
		}
		return doc.asXML();
	}

	private void collectOutFlows(Element parent, String nodeId, List<Element> flows) {
		for (Element el : parent.elements()) {
			if ("sequenceFlow".equals(el.getName()) && nodeId.equals(el.attributeValue("sourceRef"))) {
				flows.add(el);
			}
		}
	}

	private void setCondition(Element flow, String condition) {
		Element cond = flow.element("conditionExpression");
		if (cond != null) {
			// The old expression is always removed first, so a flow never ends up with two.
			flow.remove(cond);
		}
		// An empty or whitespace-only condition leaves the flow with no condition at all.
		if (StringUtil.isEmpty(condition) || condition.trim().isEmpty()) {
			return;
		}
		// The element is created in the flow's own namespace so it serializes as a BPMN element.
		cond = flow.addElement(QName.get("conditionExpression", flow.getNamespace()));
		cond.addNamespace("xsi", XSI_NS);
		cond.addAttribute(QName.get("type", "xsi", XSI_NS), "tFormalExpression");
		// CDATA keeps characters such as < and & in expressions unescaped. The text is trimmed
		// before it is written.
		cond.addCDATA(condition.trim());
	}
}
