/*
 * Returns the target node of the first jump rule whose Groovy condition evaluates true against the
 * given parameters, trying rules in list order.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.bpmn.api.model.node.IJumpRule;
import com.lc.ibps.bpmn.api.service.JumpRuleCalc;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行条件的计算器
 *
 */
public class JumpRuleCalcImpl implements JumpRuleCalc {
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Resource
	private GroovyScriptEngine groovyScriptEngine;
	
	@Override
	public String eval(List<? extends IJumpRule> jumpRuleList, Map<String, Object> params) {
		for (IJumpRule rule : jumpRuleList) {
			String condition = rule.getCondition();
			// The engine returns a Boolean object: null, meaning the script returned no value, is
			// logged and skipped, while false moves on to the next rule.
			Boolean matched = groovyScriptEngine.executeBoolean(condition, params);
			if(matched==null){
				logger.warn("条件表达式返回为空，请使用return 语句返回boolean 值!返回条件为："+condition+"||参数："+params);
				continue;
			}
			if (matched) {
				return rule.getTargetNode();
			}
		}
		// An empty string, not null, means no rule matched or the list was empty.
		return "";
	}
}
