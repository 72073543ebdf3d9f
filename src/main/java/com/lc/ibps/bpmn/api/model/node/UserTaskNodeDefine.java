/*
 * User-task node: adds jump rules, node variables and sub-flow forms to the base node definition.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;

import java.util.List;

/**
 * <pre>
 * 描述：用户任务节点定义：跳转规则、节点变量与子流程表单（本流程作为各父流程的子流程时使用的表单）。
 * </pre>
 */
public class UserTaskNodeDefine extends BaseNodeDefine {

	private List<DefaultJumpRule> jumpRuleList;
	/**
	 * Null until set, as with the other two lists here; nothing substitutes an empty list.
	 */
	private List<IBpmVariableDefine> variableList;
	/**
	 * One form per parent flow; IForm.getParentFlowKey tells which parent each entry serves.
	 */
	private List<IForm> subFormList;

	/**
	 * 跳转规则，按定义中的顺序；没有设置时为null。
	 */
	public List<DefaultJumpRule> getJumpRuleList() {
		return jumpRuleList;
	}

	public void setJumpRuleList(List<DefaultJumpRule> jumpRuleList) {
		this.jumpRuleList = jumpRuleList;
	}

	public List<IBpmVariableDefine> getVariableList() {
		return variableList;
	}

	public void setVariableList(List<IBpmVariableDefine> variableList) {
		this.variableList = variableList;
	}

	public List<IForm> getSubFormList() {
		return subFormList;
	}

	public void setSubFormList(List<IForm> subFormList) {
		this.subFormList = subFormList;
	}
}
