/*
 * Turns the bpm: extension elements of a BPMN flow element into node-define objects.
 * handleBaseNode is the entry point for a node: it calls getForm, getButtons, getAttributes,
 * getFormInitItems, getPluginContexts and getScripts. Each of these looks up one extension element
 * through BpmnXmlUtil, unmarshals its children into the XML binding classes and copies their
 * fields into fresh API objects. Plugin elements are dispatched on their namespace URI to a new
 * context, which then parses its own element. The class keeps no state of its own, so the readers
 * can be called in any order.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.bpmn.api.model.define.FieldInitSetting;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.Attribute;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.NodeLocalProperties;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.BaseElement;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.bpm.ExtForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.FieldSetting;
import com.lc.ibps.bpmn.core.xml.element.bpm.InitItem;
import com.lc.ibps.bpmn.model.define.BpmForm;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.bpmn.plugin.execution.procnotify.context.ProcNotifyPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * <pre> 
 * 描述：从节点（或流程）的 bpm: 扩展读取公共设置：表单、按钮、属性（驳回设置）、表单初始化、插件、自定义脚本。
 * 插件按 bpm:plugins 中各元素的命名空间找到对应的插件上下文。
 * </pre>
 */
public class PluginContextUtil {

	/**
	 * Attribute names that handleBaseNode copies into NodeLocalProperties; attributes with other
	 * names are read but not kept there.
	 */
	public static final String ATTR_REJECT_TYPE = "rejectType";
	public static final String ATTR_REJECT_SECTION = "rejectSection";

	/**
	 * Reads the settings shared by all node kinds into the node define.
	 */
	public static void handleBaseNode(BaseNodeDefine nodeDefine, FlowElement flowElement) {
		nodeDefine.setForm(getForm(flowElement, "form"));
		nodeDefine.setButtons(getButtons(flowElement));

		// Only rejectType and rejectSection reach the local properties. If the same name appears
		// twice, the later attribute overwrites the earlier value. A node with neither still gets
		// an empty properties object, so getLocalProperties is not null after this call.
		List<Attribute> attributes = getAttributes(flowElement);
		NodeLocalProperties properties = new NodeLocalProperties();
		for (Attribute attr : attributes) {
			if (ATTR_REJECT_TYPE.equals(attr.getName())) {
				properties.setRejectType(attr.getValue());
			} else if (ATTR_REJECT_SECTION.equals(attr.getName())) {
				properties.setRejectSection(attr.getValue());
			}
		}
		nodeDefine.setLocalProperties(properties);

		nodeDefine.setFormInitItemList(getFormInitItems(flowElement));
		nodeDefine.setBpmPluginContextList(getPluginContexts(flowElement));
		nodeDefine.setScripts(getScripts(flowElement));
	}

	/**
	 * Reads the node's per-parent-flow forms (bpm:subForms) into the node define.
	 */
	public static void handleSubForm(UserTaskNodeDefine nodeDefine, FlowElement flowElement) {
		List<IForm> forms = new ArrayList<IForm>();
		Element elSubForms = BpmnXmlUtil.getExtElement(flowElement, "subForms");
		// Each bpm:form under bpm:subForms becomes one form, in document order, through the same
		// conversion getForm uses.
		for (Element el : BpmnXmlUtil.getChildElements(elSubForms, "form")) {
			forms.add(toForm(BpmnXmlUtil.unmarshal(el, ExtForm.class)));
		}
		nodeDefine.setSubFormList(forms);
	}

	/** The form in the bpm element with this name (form, globalForm, instForm), or null. */
	public static BpmForm getForm(BaseElement element, String elName) {
		Element el = BpmnXmlUtil.getExtElement(element, elName);
		// An absent element gives null rather than an empty form, so callers must check for null.
		return el == null ? null : toForm(BpmnXmlUtil.unmarshal(el, ExtForm.class));
	}

	/**
	 * Builds the form from the binding object, then sets the pre and post handlers from the same
	 * binding object, which overwrites whatever fromXml put there.
	 */
	private static BpmForm toForm(ExtForm xml) {
		BpmForm form = BpmForm.fromXml(xml);
		form.setPrevHandler(xml.getPrevHandler());
		form.setPostHandler(xml.getPostHandler());
		return form;
	}

	/** bpm:buttons of the element; an empty list when there are none. */
	public static List<Button> getButtons(BaseElement element) {
		List<Button> buttons = new ArrayList<Button>();
		Element elButtons = BpmnXmlUtil.getExtElement(element, "buttons");
		for (Element el : BpmnXmlUtil.getChildElements(elButtons, "button")) {
			com.lc.ibps.bpmn.core.xml.element.bpm.Button xml = BpmnXmlUtil.unmarshal(el, com.lc.ibps.bpmn.core.xml.element.bpm.Button.class);
			// A button with only an afterScript gives hasScript true; with both scripts null it is
			// false. The scripts are copied below even when they are null.
			boolean hasScript = xml.getBeforeScript() != null || xml.getAfterScript() != null;
			Button button = new Button(xml.getName(), xml.getAlias(), xml.getCode(), hasScript);
			button.setBeforeScript(xml.getBeforeScript());
			button.setAfterScript(xml.getAfterScript());
			buttons.add(button);
		}
		return buttons;
	}

	/** bpm:userScript elements of the element (type and content); an empty list when there are none. */
	public static List<UserScript> getScripts(BaseElement element) {
		List<UserScript> list = new ArrayList<UserScript>();
		for (Element el : BpmnXmlUtil.getExtElements(element, "userScript")) {
			com.lc.ibps.bpmn.core.xml.element.bpm.UserScript xml = BpmnXmlUtil.unmarshal(el, com.lc.ibps.bpmn.core.xml.element.bpm.UserScript.class);
			UserScript script = new UserScript();
			// The script type enum is stored as its XML string value; a missing type stays null
			// instead of failing.
			script.setScriptType(xml.getUserScriptType() == null ? null : xml.getUserScriptType().value());
			script.setContent(xml.getContent());
			list.add(script);
		}
		return list;
	}

	/** bpm:attributes of the element (name/value pairs); an empty list when there are none. */
	public static List<Attribute> getAttributes(BaseElement element) {
		List<Attribute> list = new ArrayList<Attribute>();
		Element elAttrs = BpmnXmlUtil.getExtElement(element, "attributes");
		for (Element el : BpmnXmlUtil.getChildElements(elAttrs, "attribute")) {
			list.add(new Attribute(el.getAttribute("name"), el.getAttribute("value")));
		}
		return list;
	}

	/** bpm:formInitSetting items of the element; an empty list when there are none. */
	public static List<FormInitItem> getFormInitItems(BaseElement element) {
		List<FormInitItem> list = new ArrayList<FormInitItem>();
		Element elSetting = BpmnXmlUtil.getExtElement(element, "formInitSetting");
		for (Element el : BpmnXmlUtil.getChildElements(elSetting, "initItem")) {
			InitItem xml = BpmnXmlUtil.unmarshal(el, InitItem.class);
			FormInitItem item = new FormInitItem();
			item.setParentDefKey(xml.getParentDefKey());
			// A missing prevSetting or saveSetting yields an empty list rather than null, so both
			// lists on every item can be iterated.
			item.setShowFieldsSetting(xml.getPrevSetting() == null ? new ArrayList<FieldInitSetting>() : toFieldSettings(xml.getPrevSetting().getFieldSetting()));
			item.setSaveFieldsSetting(xml.getSaveSetting() == null ? new ArrayList<FieldInitSetting>() : toFieldSettings(xml.getSaveSetting().getFieldSetting()));
			list.add(item);
		}
		return list;
	}

	/**
	 * xmlList is iterated directly, so a null list throws NullPointerException.
	 */
	private static List<FieldInitSetting> toFieldSettings(List<FieldSetting> xmlList) {
		List<FieldInitSetting> list = new ArrayList<FieldInitSetting>();
		for (FieldSetting xml : xmlList) {
			FieldInitSetting setting = new FieldInitSetting();
			setting.setFieldName(xml.getFieldName());
			setting.setFieldDesc(xml.getFieldDesc());
			setting.setBoDefCode(xml.getBoDefCode());
			// Same enum-to-string conversion as the script type: a missing source type stays null.
			setting.setSourceType(xml.getSourceType() == null ? null : xml.getSourceType().value());
			setting.setSetting(xml.getSetting());
			list.add(setting);
		}
		return list;
	}

	/**
	 * Plugin contexts of the element's bpm:plugins, one per known plugin element (by namespace);
	 * unknown plugin elements are skipped.
	 */
	public static List<IBpmPluginContext> getPluginContexts(BaseElement element) {
		List<IBpmPluginContext> list = new ArrayList<IBpmPluginContext>();
		Element elPlugins = BpmnXmlUtil.getExtElement(element, "plugins");
		for (Element el : BpmnXmlUtil.getChildElements(elPlugins, null)) {
			// The namespace URI, not the element name, chooses the context type.
			AbstractBpmPluginContext ctx = newPluginContext(el.getNamespaceURI());
			// An unknown namespace is skipped without error. An element with no namespace is
			// skipped too, because null never equals either constant.
			if (ctx == null) {
				continue;
			}
			// The context parses its own element and keeps the result as its define, so every
			// context in the returned list has its define set.
			ctx.setBpmPluginDefine(ctx.parseElement(el));
			list.add(ctx);
		}
		return list;
	}

	/** The first plugin context of this class in the list, or null. */
	public static <T extends IBpmPluginContext> T getPluginContext(List<IBpmPluginContext> list, Class<T> type) {
		// A null list returns null. isInstance also matches subclasses, and the first match wins:
		// for [procNotify, userAssign] and UserAssignPluginContext.class, the second entry is
		// returned.
		if (list != null) {
			for (IBpmPluginContext ctx : list) {
				if (type.isInstance(ctx)) {
					return type.cast(ctx);
				}
			}
		}
		return null;
	}

	/**
	 * Uses exact string equality on the namespace. Each call builds a new instance, so two nodes
	 * never share a context object.
	 */
	private static AbstractBpmPluginContext newPluginContext(String namespace) {
		if (UserAssignPluginContext.NAMESPACE.equals(namespace)) {
			return new UserAssignPluginContext();
		}
		if (ProcNotifyPluginContext.NAMESPACE.equals(namespace)) {
			return new ProcNotifyPluginContext();
		}
		return null;
	}
}
