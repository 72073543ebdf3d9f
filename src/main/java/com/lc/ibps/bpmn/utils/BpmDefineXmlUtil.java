package com.lc.ibps.bpmn.utils;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.FormCategory;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.QName;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre> 
 * 描述：流程定义 XML 的编辑工具：生成表单片段，把 bpm: 片段替换进节点（或流程）的 extensionElements。
 * 路径写法（handleNewXmlDomByXPath）：步骤以 / 分隔，每步为 名称 或 名称[属性='值']，
 * 名称按本地名比较（* 为任意），第一步在根下任意深度查找，其后各步只找子元素。
 * </pre>
 */
public class BpmDefineXmlUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(BpmDefineXmlUtil.class);

	public static final String BPM_NS = "http://www.bpmhome.cn/bpm";
	private static final String EXT_ELEMENTS = "extensionElements";

	/** <bpm:form .../> of a node, "" when the form is null. */
	public static String buildFormXml(IExtForm form) {
		if (form == null) {
			return "";
		}
		return buildFormXml("bpm:form", form);
	}

	/** <bpm:globalForm .../> of the process, "" when the form is null. */
	public static String buildGlobalFormXml(IExtForm form) {
		if (form == null) {
			return "";
		}
		return buildFormXml("bpm:globalForm", form);
	}

	/** <bpm:instForm .../> of the process, "" when the form is null. */
	public static String buildInstFormXml(IForm form) {
		if (form == null) {
			return "";
		}
		return buildFormXml("bpm:instForm", form);
	}

	/**
	 * Builds one form element with the bpm namespace declared; a form without key gives "".
	 * The form must implement IForm (its fields); prev/post handlers come from IExtForm.
	 */
	public static String buildFormXml(String elName, Object form) {
		if (form == null) {
			return "";
		}
		if (!(form instanceof IForm)) {
			throw new IllegalArgumentException("表单没有实现IForm：" + form.getClass().getName());
		}
		IForm f = (IForm) form;
		if (StringUtil.isEmpty(f.getKey())) {
			return "";
		}
		try {
			XMLBuilder builder = XMLBuilder.create(elName).a("xmlns:bpm", BPM_NS);
			attr(builder, "parentFlowKey", f.getParentFlowKey());
			attr(builder, "key", f.getKey());
			attr(builder, "version", f.getVersion());
			attr(builder, "name", f.getName());
			// api form category INNER/URL_LOAD/FRAME is written with the XML value inner/urlLoad/frame
			String type = f.getType() == null ? FormCategory.INNER.value() : FormCategory.valueOf(f.getType().name()).value();
			builder.a("type", type);
			attr(builder, "formValue", f.getFormValue());
			attr(builder, "editUrl", f.getEditUrl());
			attr(builder, "templateId", f.getTemplateId());
			attr(builder, "templateName", f.getTemplateName());
			if (form instanceof IExtForm && !"bpm:instForm".equals(elName)) {
				attr(builder, "prevHandler", ((IExtForm) form).getPrevHandler());
				attr(builder, "postHandler", ((IExtForm) form).getPostHandler());
			}
			return builder.asString();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return "";
		}
	}

	private static void attr(XMLBuilder builder, String name, String value) {
		if (value != null) {
			builder.a(name, value);
		}
	}

	/**
	 * Replaces the bpm:nodeName child of the node's extensionElements with the given fragment and
	 * returns the whole document. An empty fragment removes the section. An empty nodeId targets
	 * the process element (global settings). An unknown node id is an error.
	 */
	public static String buildNewXml(String bpmnXml, String xml, String nodeId, String nodeName) {
		Document doc = Dom4jUtil.loadXml(bpmnXml);
		Element node = getNode(doc.getRootElement(), nodeId);
		Element ext = getExtensionElements(node, true);
		for (Element child : new ArrayList<Element>(ext.elements())) {
			if (nodeName.equals(child.getName()) && BPM_NS.equals(child.getNamespaceURI())) {
				ext.remove(child);
			}
		}
		if (StringUtil.isNotEmpty(xml)) {
			ext.add(fragment(xml));
		}
		return doc.asXML();
	}

	/**
	 * Replaces the bpm:nodeName child of the bpm:parentName section of the node (the section is
	 * created when missing, and removed when it ends up empty) and returns the whole document.
	 */
	public static String buildNewChildXml(String bpmnXml, String xml, String nodeId, String parentName, String nodeName) {
		Document doc = Dom4jUtil.loadXml(bpmnXml);
		Element node = getNode(doc.getRootElement(), nodeId);
		Element ext = getExtensionElements(node, true);
		Element parent = child(ext, parentName, null, null);
		if (parent == null) {
			if (StringUtil.isEmpty(xml)) {
				return doc.asXML();
			}
			parent = ext.addElement(QName.get("bpm:" + parentName, BPM_NS));
		}
		replace(parent, child(parent, nodeName, null, null), xml);
		if (parent.elements().isEmpty()) {
			ext.remove(parent);
		}
		return doc.asXML();
	}

	/**
	 * The element with the given id attribute and local name ("*" for any) at any depth under
	 * root (root included), or null.
	 */
	public static Element elementByID(Element root, String tagName, String id) {
		if (matches(root, tagName, "id", id)) {
			return root;
		}
		for (Element child : root.elements()) {
			Element found = elementByID(child, tagName, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Puts the fragment in place of the element found by xPathItem, or appends it to the element
	 * found by xPath when there is no such item. An empty fragment removes the item. Nothing
	 * happens when the parent is not found.
	 */
	public static void handleNewXmlDomByXPath(Element root, String xml, String xPath, String xPathItem) {
		Element parent = select(root, xPath);
		if (parent == null) {
			return;
		}
		Element item = select(root, xPathItem);
		if (item != null && item.getParent() != parent) {
			item = null;
		}
		replace(parent, item, xml);
	}

	private static void replace(Element parent, Element item, String xml) {
		if (StringUtil.isEmpty(xml)) {
			if (item != null) {
				parent.remove(item);
			}
			return;
		}
		Element el = fragment(xml);
		if (item == null) {
			parent.add(el);
			return;
		}
		List<Element> elements = parent.elements();
		elements.set(elements.indexOf(item), el);
	}

	private static Element select(Element root, String path) {
		if (StringUtil.isEmpty(path)) {
			return null;
		}
		String[] steps = path.split("/(?=(?:[^']*'[^']*')*[^']*$)");
		Element cur = null;
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i].trim();
			String name = step;
			String attr = null;
			String value = null;
			int idx = step.indexOf('[');
			if (idx > 0 && step.endsWith("]")) {
				name = step.substring(0, idx);
				String cond = step.substring(idx + 1, step.length() - 1);
				int eq = cond.indexOf('=');
				attr = cond.substring(0, eq).trim();
				if (attr.startsWith("@")) {
					attr = attr.substring(1);
				}
				value = cond.substring(eq + 1).trim();
				if (value.length() >= 2 && (value.startsWith("'") || value.startsWith("\""))) {
					value = value.substring(1, value.length() - 1);
				}
			}
			cur = i == 0 ? find(root, name, attr, value) : child(cur, name, attr, value);
			if (cur == null) {
				return null;
			}
		}
		return cur;
	}

	private static Element find(Element root, String name, String attr, String value) {
		if (matches(root, name, attr, value)) {
			return root;
		}
		for (Element child : root.elements()) {
			Element found = find(child, name, attr, value);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Element child(Element parent, String name, String attr, String value) {
		for (Element child : parent.elements()) {
			if (matches(child, name, attr, value)) {
				return child;
			}
		}
		return null;
	}

	private static boolean matches(Element el, String name, String attr, String value) {
		if (!"*".equals(name) && !name.equals(el.getName())) {
			return false;
		}
		return attr == null || (value != null && value.equals(el.attributeValue(attr)));
	}

	/** The node with this id, or the first process for an empty id. */
	private static Element getNode(Element root, String nodeId) {
		Element node = StringUtil.isEmpty(nodeId) ? find(root, "process", null, null) : elementByID(root, "*", nodeId);
		if (node == null) {
			throw new RuntimeException("流程定义中找不到节点：" + nodeId);
		}
		return node;
	}

	/**
	 * The node's extensionElements; when missing and create is set, one is made in the node's
	 * namespace as its first child (after documentation), where BPMN expects it.
	 */
	public static Element getExtensionElements(Element node, boolean create) {
		Element ext = child(node, EXT_ELEMENTS, null, null);
		if (ext != null || !create) {
			return ext;
		}
		ext = org.dom4j.DocumentHelper.createElement(QName.get(EXT_ELEMENTS, node.getNamespace()));
		List<Element> elements = node.elements();
		int idx = 0;
		while (idx < elements.size() && "documentation".equals(elements.get(idx).getName())) {
			idx++;
		}
		elements.add(idx, ext);
		return ext;
	}

	private static Element fragment(String xml) {
		Element el = Dom4jUtil.loadXml(xml).getRootElement();
		el.detach();
		return el;
	}
}
