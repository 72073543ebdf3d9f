/*
 * Holds the state shared by start and finish commands: the acting user, the business key and data,
 * the two variable maps and the assignees per node. All maps start empty and non-null, and the
 * getters hand out the live maps, so callers add to them directly.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程动作命令（启动、办理）的公共部分：办理人（默认取 ContextUtil 的当前用户）、业务主键与业务数据、
 * 流程变量、传递变量、按节点指定的执行人。
 * </pre>
 */
public abstract class AbstractActionCmd implements ActionCmd {

	/**
	 * Read once when the command object is built, so the command keeps that thread's user until
	 * setCurUser replaces it.
	 */
	protected String curUser = ContextUtil.getCurrentUserId();
	protected String businessKey;
	protected String busData;
	protected String dataMode;
	protected Map<String, Object> variables = new HashMap<String, Object>();
	/**
	 * Kept apart from variables and reached only by key through addTransitVars and getTransitVars.
	 */
	protected Map<String, Object> transitVars = new HashMap<String, Object>();
	/** 节点ID -> 该节点指定的执行人 */
	protected Map<String, List<BpmIdentity>> bpmIdentities = new LinkedHashMap<String, List<BpmIdentity>>();

	@Override
	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	/** 业务数据的保存方式：table、instance、pair、pk。 */
	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	/** 写入流程的变量（可修改的Map）。 */
	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		// Null is swapped for a new empty map, so addVariable never meets a null map; a non-null
		// argument is used as is, so later changes to it show in the command.
		this.variables = variables == null ? new HashMap<String, Object>() : variables;
	}

	public void addVariable(String name, Object value) {
		variables.put(name, value);
	}

	@Override
	public void addTransitVars(String key, Object value) {
		transitVars.put(key, value);
	}

	@Override
	public Object getTransitVars(String key) {
		return transitVars.get(key);
	}

	/** 为节点追加指定的执行人。 */
	public void addBpmIdentity(String nodeId, List<BpmIdentity> identityList) {
		if (identityList != null) {
			// Appends rather than replaces: adding [a] and then [b] for node n1 leaves n1 mapped
			// to [a, b]; a null list changes nothing, while an empty list still creates the node
			// entry.
			bpmIdentities.computeIfAbsent(nodeId, k -> new ArrayList<BpmIdentity>()).addAll(identityList);
		}
	}

	/** 按节点指定的执行人：节点ID -> 执行人。 */
	public Map<String, List<BpmIdentity>> getBpmIdentities() {
		return bpmIdentities;
	}
}
