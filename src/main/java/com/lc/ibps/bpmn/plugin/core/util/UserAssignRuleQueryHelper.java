/*
 * Computes the identities for a list of user-assign rules and a session. query groups the rules by
 * groupNo, checks each rule's condition through isValid, merges the queryRule results within a
 * group, and stops at the first group whose merged result is non-empty. Identities are compared by
 * the key type:id, so one id under two types counts as two entries.
 */
package com.lc.ibps.bpmn.plugin.core.util;

import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.plugin.core.context.UserCalcPluginContext;
import com.lc.ibps.bpmn.plugin.core.define.UserCalcPluginDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <pre> 
 * 描述：按用户规则计算人员。
 * 规则按 groupNo 从小到大分组，取第一个算出人员的组（组内各规则结果合并）；
 * 规则有条件时先以流程变量执行 groovy 条件，不成立则跳过；
 * 规则内各计算项依次按 logic 与前面结果做并、交、排除。
 * </pre>
 */
public class UserAssignRuleQueryHelper {

	public static List<BpmIdentity> query(List<UserAssignRule> rules, BpmUserCalcPluginSession session) {
		if (rules == null || rules.isEmpty()) {
			return new ArrayList<BpmIdentity>();
		}
		// The TreeMap walks group numbers in ascending order, e.g. with rules in groups 2 and 1,
		// group 1 is tried first and group 2 is used only if group 1 yields nobody.
		Map<Integer, List<UserAssignRule>> groups = new TreeMap<Integer, List<UserAssignRule>>();
		for (UserAssignRule rule : rules) {
			List<UserAssignRule> group = groups.get(rule.getGroupNo());
			if (group == null) {
				group = new ArrayList<UserAssignRule>();
				groups.put(rule.getGroupNo(), group);
			}
			group.add(rule);
		}
		for (List<UserAssignRule> group : groups.values()) {
			Map<String, BpmIdentity> result = new LinkedHashMap<String, BpmIdentity>();
			for (UserAssignRule rule : group) {
				if (!isValid(rule, session)) {
					continue;
				}
				// Merging by key removes duplicates across rules of a group; a repeated key keeps
				// its first position but takes the later identity.
				result.putAll(queryRule(rule, session));
			}
			if (!result.isEmpty()) {
				return new ArrayList<BpmIdentity>(result.values());
			}
		}
		return new ArrayList<BpmIdentity>();
	}

	private static boolean isValid(UserAssignRule rule, BpmUserCalcPluginSession session) {
		String condition = rule.getCondition();
		if (condition == null || condition.trim().isEmpty()) {
			return true;
		}
		// The condition runs against a copy of the session variables, which is an empty map when
		// the session or its variables are null.
		Map<String, Object> vars = new HashMap<String, Object>();
		if (session != null && session.getVariables() != null) {
			vars.putAll(session.getVariables());
		}
		return AppUtil.getBean(GroovyScriptEngine.class).executeBoolean(condition, vars);
	}

	private static Map<String, BpmIdentity> queryRule(UserAssignRule rule, BpmUserCalcPluginSession session) {
		Map<String, BpmIdentity> result = new LinkedHashMap<String, BpmIdentity>();
		if (rule.getCalcPluginContextList() == null) {
			return result;
		}
		boolean first = true;
		for (IBpmPluginContext ctx : rule.getCalcPluginContextList()) {
			if (!(ctx instanceof UserCalcPluginContext)) {
				continue;
			}
			UserCalcPluginContext calc = (UserCalcPluginContext) ctx;
			Map<String, BpmIdentity> items = new LinkedHashMap<String, BpmIdentity>();
			for (BpmIdentity identity : calc.query(session)) {
				items.put(key(identity), identity);
			}
			String logic = calc.getDefine() == null ? UserCalcPluginDefine.LOGIC_OR : calc.getDefine().getLogic();
			// The first calc item always adds its result whatever its logic; later items union,
			// intersect or remove by key, e.g. user u1,u2, then and u2,u3, then exclude u2 leaves
			// nobody; non-calc contexts are skipped and do not count as the first item.
			if (first || UserCalcPluginDefine.LOGIC_OR.equals(logic)) {
				result.putAll(items);
			} else if (UserCalcPluginDefine.LOGIC_AND.equals(logic)) {
				result.keySet().retainAll(items.keySet());
			} else if (UserCalcPluginDefine.LOGIC_EXCLUDE.equals(logic)) {
				result.keySet().removeAll(items.keySet());
			}
			first = false;
		}
		return result;
	}

	private static String key(BpmIdentity identity) {
		return identity.getType() + ":" + identity.getId();
	}
}
