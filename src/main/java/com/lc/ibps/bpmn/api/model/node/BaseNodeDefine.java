/*
 * Base bean for node definitions. The three list properties and the local properties are created
 * at construction, and their setters replace null with a fresh empty instance, so getters never
 * return null for them. Form and buttons have no such default. The two form-init lookups scan
 * formInitItemList and split items by whether parentDefKey is empty.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：节点定义的基类：节点的基本信息、本地属性、表单、按钮、表单初始化项、插件与自定义脚本。
 * </pre>
 */
public class BaseNodeDefine implements IBpmNodeDefine {

	private String nodeId;
	private String name;
	private NodeType type;
	/**
	 * Non-null from construction, and setLocalProperties keeps it non-null, so callers may read
	 * reject settings directly.
	 */
	private NodeLocalProperties localProperties = new NodeLocalProperties();
	private List<FormInitItem> formInitItemList = new ArrayList<FormInitItem>();
	private IExtForm form;
	/**
	 * No default, unlike the list fields, so callers must handle null.
	 */
	private List<Button> buttons;
	private List<IBpmPluginContext> bpmPluginContextList = new ArrayList<IBpmPluginContext>();
	private List<UserScript> scripts = new ArrayList<UserScript>();

	public BaseNodeDefine() {
	}

	public BaseNodeDefine(String nodeId, String name, NodeType type) {
		this.nodeId = nodeId;
		this.name = name;
		this.type = type;
	}

	@Override
	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public NodeType getType() {
		return type;
	}

	public void setType(NodeType type) {
		this.type = type;
	}

	@Override
	public NodeLocalProperties getLocalProperties() {
		return localProperties;
	}

	public void setLocalProperties(NodeLocalProperties localProperties) {
		// Null becomes a new empty instance, preserving the non-null rule of the getter.
		this.localProperties = localProperties == null ? new NodeLocalProperties() : localProperties;
	}

	/**
	 * 节点表单，没有时为null。
	 */
	public IExtForm getForm() {
		return form;
	}

	public void setForm(IExtForm form) {
		this.form = form;
	}

	/**
	 * 节点上设置的按钮，没有设置时为null或空列表。
	 */
	public List<Button> getButtons() {
		return buttons;
	}

	public void setButtons(List<Button> buttons) {
		this.buttons = buttons;
	}

	/**
	 * 节点的插件（人员分配、抄送等）。
	 */
	public List<IBpmPluginContext> getBpmPluginContextList() {
		return bpmPluginContextList;
	}

	public void setBpmPluginContextList(List<IBpmPluginContext> bpmPluginContextList) {
		// Same null-to-empty rule as the other list setters, so iteration over the getter never
		// fails.
		this.bpmPluginContextList = bpmPluginContextList == null ? new ArrayList<IBpmPluginContext>() : bpmPluginContextList;
	}

	/**
	 * 节点的自定义脚本（启动前、流程结束后、任务创建前、任务完成后）。
	 */
	public List<UserScript> getScripts() {
		return scripts;
	}

	public void setScripts(List<UserScript> scripts) {
		this.scripts = scripts == null ? new ArrayList<UserScript>() : scripts;
	}

	/**
	 * 全部表单初始化项（节点自身的与各父流程的）。
	 */
	public List<FormInitItem> getFormInitItemList() {
		return formInitItemList;
	}

	public void setFormInitItemList(List<FormInitItem> formInitItemList) {
		// A non-null list is stored as given, so later changes to it show through this node.
		this.formInitItemList = formInitItemList == null ? new ArrayList<FormInitItem>() : formInitItemList;
	}

	/**
	 * 没有 parentDefKey 的那一项。
	 */
	@Override
	public FormInitItem getFormInitItem() {
		// Returns the first item whose parentDefKey is null or empty; if several qualify, the
		// earlier one wins, and null comes back when none do.
		for (FormInitItem item : formInitItemList) {
			if (item.getParentDefKey() == null || item.getParentDefKey().isEmpty()) {
				return item;
			}
		}
		return null;
	}

	@Override
	public FormInitItem getFormInitItemByParentKey(String parentDefKey) {
		// An empty key returns null at once, so this lookup never yields the node's own item.
		// Example: items A("") and B("p1") give B for "p1" and null for "".
		if (parentDefKey == null || parentDefKey.isEmpty()) {
			return null;
		}
		for (FormInitItem item : formInitItemList) {
			// Calls equals on the argument, so items whose parentDefKey is null are skipped
			// without error.
			if (parentDefKey.equals(item.getParentDefKey())) {
				return item;
			}
		}
		return null;
	}
}
