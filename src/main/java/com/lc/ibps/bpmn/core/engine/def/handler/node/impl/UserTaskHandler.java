/*
 * Fills a user task node definition from its parsed flow element in a fixed order. Shared base
 * node data and sub-form rules come from the plugin helper, then the node's variable definitions
 * are read, then its jump rules. Both local parsers build a new list and call the setter only when
 * the matching XML section is present. Subclasses such as the sign task handler call this first
 * and then add their own settings.
 */
package com.lc.ibps.bpmn.core.engine.def.handler.node.impl;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.DefaultJumpRule;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.node.INodeHandler;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRule;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRules;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variable;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variables;
import com.lc.ibps.bpmn.utils.PluginContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserTaskHandler  implements INodeHandler {
    
	protected static final Logger LOGGER = LoggerFactory.getLogger(UserTaskHandler.class);

	@Override
	public void handleNode(BaseNodeDefine nodeDefine, FlowElement flowElement) {
		// Callers must pass a UserTaskNodeDefine or a subtype; any other definition fails this
		// cast.
		UserTaskNodeDefine userNodeDefine = (UserTaskNodeDefine) nodeDefine;
		PluginContextUtil.handleBaseNode(userNodeDefine, flowElement);
		
		// 处理子表单规则
		PluginContextUtil.handleSubForm(userNodeDefine, flowElement);

		// 解析变量定义
		handleVarDefine(userNodeDefine, flowElement);

		// 处理跳转规则
		handleJumpRule(userNodeDefine, flowElement);
		
	}

	private void handleJumpRule(UserTaskNodeDefine userNodeDefine, FlowElement flowElement) {
		List<DefaultJumpRule> jumpRuleList = new ArrayList<DefaultJumpRule>();
		TransformRules rules = BpmnXmlUtil.getTransRules(flowElement);

		// Without a transform rules section the jump rule list on the definition is left as it
		// was.
		if (rules == null) {
			return;
		}

		List<TransformRule> list = rules.getRule();
		for (TransformRule rule : list) {
			// Each XML rule maps one to one onto a jump rule by name, target node and condition,
			// keeping the document order.
			DefaultJumpRule jumpRule = new DefaultJumpRule(rule.getName(), rule.getTargetnode(), rule.getCondition());
			jumpRuleList.add(jumpRule);
		}
		userNodeDefine.setJumpRuleList(jumpRuleList);
	}

	// 解析变量定义
	private void handleVarDefine(UserTaskNodeDefine userNodeDefine, FlowElement flowElement) {
		List<IBpmVariableDefine> list = new ArrayList<IBpmVariableDefine>();
		Variables variables = BpmnXmlUtil.getVariables(flowElement);

		// Missing variables, or a missing variable list, both skip the setter, so the definition
		// keeps its previous list.
		if (variables == null) {
			return;
		}
		List<Variable> variableList = variables.getVariable();
		if (variableList == null) {
			return;
		}

		for (Variable variable : variableList) {
			BpmVariableDefine vDefine = new BpmVariableDefine();
			vDefine.setName(variable.getName());
			// Each variable is tagged with the owning node's id, so variables from different nodes
			// can be told apart.
			vDefine.setNodeId(userNodeDefine.getNodeId());
			vDefine.setKey(variable.getKey());
			vDefine.setDataType(variable.getType().value());
			// The raw default is converted with the same type key stored as the data type, so the
			// stored default matches the declared type.
			Object val = BpmVariableDefine.getValue(variable.getType().value(), variable.getDefaultVal());
			vDefine.setDefaultVal(val);
			// The required flag is copied as a Boolean object, with no default applied here.
			Boolean isRequired = variable.isIsRequired();
			vDefine.setRequired(isRequired);
			vDefine.setDescription(variable.getDescription());
			list.add(vDefine);
		}
		userNodeDefine.setVariableList(list);
	}
}
