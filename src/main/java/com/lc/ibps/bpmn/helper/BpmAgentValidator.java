/*
 * Collects the agents that users have set up for a process definition, then filters them down to
 * those that apply now. findAgents gathers candidates from BpmAgentRepository for each user, and
 * validateAgent prunes such a list in place using the current date and, for condition agents, the
 * process variables.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.bpmn.api.identity.IConditionCheck;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * @ClassName: BpmAgentValidator
 * @Description:  设置代理的时候来验证对应的数据是否有效		
 */
public class BpmAgentValidator {
	/**
	 * @Title: findAgents
	 * @Description: 检索用户设置的代理
	 * @param procDefKey
	 * @param userList
	 * @return List<BpmAgentPo>
	 */
	public static List<BpmAgentPo> findAgents(String procDefKey, List<Map<String, String>> userList){
		// The result grows across all users, per user in the order all-process, part-process, then
		// condition agents; nothing is deduplicated, and an empty user list gives an empty list.
		List<BpmAgentPo> bpmAgentList = new ArrayList<>();
		BpmAgentRepository bpmAgentRepository = AppUtil.getBean(BpmAgentRepository.class);
		List<BpmAgentPo> typeAgentList = null;
		String delegator = null;
		for (Map<String, String> userMap : userList) {
			// Each user map carries the delegator id under the key "id"; a map without it passes
			// null to the repository.
			delegator = userMap.get("id");
			// 查询所有流程适用的代理
			typeAgentList = bpmAgentRepository.findByType(BpmAgentPo.AGENT_TYPE_ALL, delegator, procDefKey);
			if(BeanUtils.isNotEmpty(typeAgentList)){
				bpmAgentList.addAll(typeAgentList);
			}
			
			// 查询部分流程适用的代理
			typeAgentList = bpmAgentRepository.findByType(BpmAgentPo.AGENT_TYPE_PART, delegator, procDefKey);
			if(BeanUtils.isNotEmpty(typeAgentList)){
				bpmAgentList.addAll(typeAgentList);
			}
			
			// 按条件设置的代理
			typeAgentList = bpmAgentRepository.findByType(BpmAgentPo.AGENT_TYPE_CONDITION, delegator, procDefKey);
			if(BeanUtils.isNotEmpty(typeAgentList)){
				bpmAgentList.addAll(typeAgentList);
			}
		}
		return bpmAgentList;
	}
	
	
	/**
	 * @Title: validateAgent
	 * @Description: 校验代理的流程数据是否有效
	 * @param bpmAgentList
	 * @param vars
	 * @return List<BpmAgentPo>
	 */
	public static List<BpmAgentPo> validateAgent(List<BpmAgentPo> bpmAgentList, Map<String,Object> vars){
		BpmAgentPo bpmAgentPo = null;
		String agentType = null;
		
		//保存当前时间和日期
		String effectiveDateStr = null;
		String expiryDateStr = null;
		// The current date is read once, so every agent in the list is checked against the same
		// day.
		String currDateStr = DateFormatUtil.getCurrentDate();
		boolean cross = false;
		List<BpmAgentConditionPo> bpmAgentConditionPoList = null;
		BpmAgentConditionPo bpmAgentConditionPo = null;
		String condition = null;
		
		IConditionCheck conditionCheck = AppUtil.getBean(IConditionCheck.class);
		Iterator<BpmAgentPo> iterator = bpmAgentList.iterator();
		while (iterator.hasNext()) {
			bpmAgentPo = iterator.next();
			// 当前日期不在生效时间和失效时间之间的，则移除
			effectiveDateStr = DateFormatUtil.formatDate(bpmAgentPo.getEffectiveTime());
			expiryDateStr = DateFormatUtil.formatDate(bpmAgentPo.getExpiryTime());
			if (DateUtil.compare(currDateStr, effectiveDateStr) || DateUtil.compare(expiryDateStr, currDateStr)){
				iterator.remove();
				continue;
			}
			agentType = bpmAgentPo.getAgentType();
			// All-process and part-process agents need only the date check to stay.
			if(BpmAgentPo.AGENT_TYPE_ALL.equals(agentType) || BpmAgentPo.AGENT_TYPE_PART.equals(agentType)){
				continue;
			}
			
			if(BpmAgentPo.AGENT_TYPE_CONDITION.equals(agentType)){
				bpmAgentConditionPoList = bpmAgentPo.getBpmAgentConditionPoList();
				
				// A condition agent without any conditions can never match, so it is dropped.
				if(BeanUtils.isEmpty(bpmAgentConditionPoList)){
					iterator.remove();
					continue;
				}
				
				// Reset for each agent; it stays false if every condition proves invalid, which
				// drops the agent.
				cross = false;
				Iterator<BpmAgentConditionPo> conditionIterator = bpmAgentConditionPoList.iterator();
				while (conditionIterator.hasNext()) {
					bpmAgentConditionPo = conditionIterator.next();
					condition = bpmAgentConditionPo.getCondition();
					// 非Json不处理,直接移除
					boolean isJson = JsonUtil.isJson(condition);
					// Parsing is reached only for JSON text; a condition that is not JSON or
					// parses to an empty array is removed from the agent's own condition list, so
					// the agent object itself changes.
					boolean isNotEmpty = isJson && JsonUtil.isNotEmpty(JSONArray.fromObject(condition));
					if(!isJson || !isNotEmpty){
						conditionIterator.remove();
						continue;
					}
		
					// The check runs against the process variables with null as the second
					// argument; cross is overwritten on each pass, so the agent's fate follows the
					// last valid condition checked.
					cross = conditionCheck.check(condition, null, vars);
				}
				
				if(!cross){
					iterator.remove();
				}
				continue;
			}
			// Any agent type other than the three handled above is removed.
			iterator.remove();
		}
		// Returns the same list it was given, now trimmed.
		return bpmAgentList;
	}
}
