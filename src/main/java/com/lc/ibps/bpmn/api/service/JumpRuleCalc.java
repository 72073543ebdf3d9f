package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.node.IJumpRule;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：跳转规则计算。
 * </pre>
 */
public interface JumpRuleCalc {

	/**
	 * 计算跳转的目标节点。
	 *
	 * @return 第一个条件成立的规则的目标节点，没有时为""
	 */
	String eval(List<? extends IJumpRule> jumpRuleList, Map<String, Object> params);
}
