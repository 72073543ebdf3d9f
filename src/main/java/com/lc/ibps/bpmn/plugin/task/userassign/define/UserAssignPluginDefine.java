/*
 * Holds a node's user-assign rules; the list starts empty and setRuleList turns null into a new
 * empty list, so getRuleList never returns null and the context's isEmpty check needs no null
 * guard.
 */
package com.lc.ibps.bpmn.plugin.task.userassign.define;

import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre> 
 * 描述：用户分配插件定义：节点的人员规则。
 * </pre>
 */
public class UserAssignPluginDefine implements IBpmPluginDefine, Serializable {

	private static final long serialVersionUID = 1L;

	private List<UserAssignRule> ruleList = new ArrayList<UserAssignRule>();

	public List<UserAssignRule> getRuleList() {
		return ruleList;
	}

	public void setRuleList(List<UserAssignRule> ruleList) {
		this.ruleList = ruleList == null ? new ArrayList<UserAssignRule>() : ruleList;
	}
}
