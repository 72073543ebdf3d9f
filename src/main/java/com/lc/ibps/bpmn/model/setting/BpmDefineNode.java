/*
 * Carries one node's settings as a mutable Serializable bean: its id and type key, form, scripts,
 * buttons, jump rules, attributes, plugin JSON strings, gateway exit conditions, sign rule and
 * privileges, reminders and triggered flows. Accessors only store and return references, with no
 * validation or copying, so a null field simply means that setting was not given.
 */
package com.lc.ibps.bpmn.model.setting;

import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.api.model.node.Attribute;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.IJumpRule;
import com.lc.ibps.bpmn.api.model.node.IReminderDef;
import com.lc.ibps.bpmn.api.model.node.ITrigerFlow;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignRule;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <pre> 
 * 描述：流程节点设置
 * </pre>
 */
public class BpmDefineNode implements Serializable {

	/**
	 * Java serialization version; changing it makes bytes written by the current class fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 节点ID */
	private String id;
	/** 节点类型（NodeType 的键） */
	private String nodeType;
	/** 节点表单 */
	private IExtForm form;
	/** 事件脚本 */
	private List<UserScript> scripts;
	/** 按钮 */
	private List<Button> buttons;
	/** 跳转规则 */
	private List<IJumpRule> jumpRules;
	/** 节点属性 */
	private List<Attribute> attributes;
	/** 人员设置（用户分配插件 JSON） */
	private String users;
	/** 抄送插件 JSON */
	private String procNotify;
	/** 自动任务插件 JSON（含 pluginType） */
	private String pluginJson;
	/** 网关出口条件：连线ID或目标节点ID → 条件 */
	private Map<String, String> conditions;
	/** 会签规则 */
	private SignRule signRule;
	/** 会签特权 */
	private List<PrivilegeItem> privileges;
	/** 催办设置 */
	private List<IReminderDef> reminders;
	/** 触发流程 */
	private List<ITrigerFlow> trigerFlows;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNodeType() {
		return nodeType;
	}

	/**
	 * Any string is accepted; nothing here checks that it is a known node type key.
	 */
	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public IExtForm getForm() {
		return form;
	}

	public void setForm(IExtForm form) {
		this.form = form;
	}

	public List<UserScript> getScripts() {
		return scripts;
	}

	public void setScripts(List<UserScript> scripts) {
		this.scripts = scripts;
	}

	public List<Button> getButtons() {
		return buttons;
	}

	public void setButtons(List<Button> buttons) {
		this.buttons = buttons;
	}

	public List<IJumpRule> getJumpRules() {
		return jumpRules;
	}

	public void setJumpRules(List<IJumpRule> jumpRules) {
		this.jumpRules = jumpRules;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}

	public String getUsers() {
		return users;
	}

	/**
	 * Stored as raw JSON text and neither parsed nor checked here, like procNotify and pluginJson.
	 */
	public void setUsers(String users) {
		this.users = users;
	}

	public String getProcNotify() {
		return procNotify;
	}

	public void setProcNotify(String procNotify) {
		this.procNotify = procNotify;
	}

	public String getPluginJson() {
		return pluginJson;
	}

	public void setPluginJson(String pluginJson) {
		this.pluginJson = pluginJson;
	}

	public Map<String, String> getConditions() {
		return conditions;
	}

	/**
	 * Keeps the caller's map itself; one gateway's map can mix keys of both kinds, sequence flow
	 * id or target node id, and nothing here tells them apart.
	 */
	public void setConditions(Map<String, String> conditions) {
		this.conditions = conditions;
	}

	public SignRule getSignRule() {
		return signRule;
	}

	public void setSignRule(SignRule signRule) {
		this.signRule = signRule;
	}

	public List<PrivilegeItem> getPrivileges() {
		return privileges;
	}

	/**
	 * The list reference is kept as given, so edits the caller makes afterwards are visible
	 * through getPrivileges.
	 */
	public void setPrivileges(List<PrivilegeItem> privileges) {
		this.privileges = privileges;
	}

	public List<IReminderDef> getReminders() {
		return reminders;
	}

	public void setReminders(List<IReminderDef> reminders) {
		this.reminders = reminders;
	}

	public List<ITrigerFlow> getTrigerFlows() {
		return trigerFlows;
	}

	/**
	 * The spelling trigerFlows is part of the bean property name, so renaming these accessors
	 * changes the property callers see.
	 */
	public void setTrigerFlows(List<ITrigerFlow> trigerFlows) {
		this.trigerFlows = trigerFlows;
	}
}
