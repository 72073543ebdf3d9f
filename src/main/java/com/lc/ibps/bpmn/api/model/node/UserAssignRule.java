/*
 * One user-assignment rule: an optional condition, a group number that orders evaluation, and the
 * plugins that compute the users.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：人员分配规则：规则条件（为空时总是适用）、分组号（按组号顺序计算，取第一个算出人员的组）
 * 以及计算人员的插件。
 * </pre>
 */
public class UserAssignRule {

	private String name;
	private String description;
	private String condition;
	/**
	 * Defaults to 1, so rules with no group set fall into the same first group.
	 */
	private int groupNo = 1;
	/**
	 * Starts as an empty list, but the setter stores null as given, so callers that replace it
	 * should check for null.
	 */
	private List<IBpmPluginContext> calcPluginContextList = new ArrayList<IBpmPluginContext>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public int getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(int groupNo) {
		this.groupNo = groupNo;
	}

	public List<IBpmPluginContext> getCalcPluginContextList() {
		return calcPluginContextList;
	}

	public void setCalcPluginContextList(List<IBpmPluginContext> calcPluginContextList) {
		this.calcPluginContextList = calcPluginContextList;
	}
}
