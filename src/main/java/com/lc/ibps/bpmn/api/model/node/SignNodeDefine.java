/*
 * Countersign node: a user-task node extended with vote rules, privilege items and a
 * parallel/serial switch.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.List;

/**
 * <pre>
 * 描述：会签节点定义：投票规则、特权设置以及是否并行会签。
 * </pre>
 */
public class SignNodeDefine extends UserTaskNodeDefine {

	/**
	 * Null until set.
	 */
	private SignRule signRule;
	private List<PrivilegeItem> privilegeList;
	/**
	 * Defaults to false, so a countersign is serial unless parallel is set.
	 */
	private boolean parallel;

	public SignRule getSignRule() {
		return signRule;
	}

	public void setSignRule(SignRule signRule) {
		this.signRule = signRule;
	}

	public List<PrivilegeItem> getPrivilegeList() {
		return privilegeList;
	}

	public void setPrivilegeList(List<PrivilegeItem> privilegeList) {
		this.privilegeList = privilegeList;
	}

	/**
	 * 并行会签时为true，串行会签时为false。
	 */
	public boolean isParallel() {
		return parallel;
	}

	public void setParallel(boolean parallel) {
		this.parallel = parallel;
	}
}
