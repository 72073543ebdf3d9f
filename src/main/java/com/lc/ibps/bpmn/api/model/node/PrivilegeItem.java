/*
 * Links one countersign privilege mode to the user-assignment rules that decide who holds it.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.PrivilegeMode;

import java.util.List;

/**
 * <pre>
 * 描述：会签特权项：特权模式与拥有该特权的人员规则。
 * </pre>
 */
public class PrivilegeItem {

	private PrivilegeMode privilegeMode;
	/**
	 * Null until set; nothing here substitutes an empty list.
	 */
	private List<UserAssignRule> userRuleList;

	public PrivilegeMode getPrivilegeMode() {
		return privilegeMode;
	}

	public void setPrivilegeMode(PrivilegeMode privilegeMode) {
		this.privilegeMode = privilegeMode;
	}

	public List<UserAssignRule> getUserRuleList() {
		return userRuleList;
	}

	public void setUserRuleList(List<UserAssignRule> userRuleList) {
		this.userRuleList = userRuleList;
	}
}
