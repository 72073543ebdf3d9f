/*
 * Converts process identities between forms: it parses a per-node executor JSON array into
 * identity lists, expands identities into users and finds their delegation agents, and flattens
 * identities into a JSON-style string or QualifiedExecutor objects. The two agent methods follow
 * one path: the extract service turns identities into user maps, BpmAgentValidator finds agent
 * records for the process key, then filters them against the process variables, and each remaining
 * record yields an agent identity. All methods are static and keep no state between calls.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.vo.QualifiedExecutor;
import com.lc.ibps.bpmn.helper.BpmAgentValidator;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 流程身份类的工具方法类
 *
 */
public class BpmIdentityUtil {


	/**
	 * 返回json格式的执行人<br>
	 * [{"nodeId":"节点ID","executors":[...]},{"nodeId":"","executors":[...]}]
	 */
	public static Map<String,List<BpmIdentity>> getBpmIdentity(String executors){
		// Returned still empty when the input string is empty or parses to an empty array, so
		// callers always get a map rather than null.
		Map<String,List<BpmIdentity>> map = new HashMap<String,List<BpmIdentity>>();
		if(StringUtil.isEmpty(executors)){
			return map;
		}
		
		JSONArray jsonArray = JSONArray.fromObject(executors);
		if(JsonUtil.isEmpty(jsonArray)){
			return map;
		}
		// Each element is cast to JSONObject; a node lacking either key, or with no executors, is
		// skipped and never becomes a map key.
		for (Object object : jsonArray) {
			JSONObject jsonNode = (JSONObject) object;
			if(!jsonNode.containsKey("nodeId") || !jsonNode.containsKey("executors")){
				continue;
			}
			String nodeId = jsonNode.getString("nodeId");
			
			JSONArray users = jsonNode.getJSONArray("executors");
			if(JsonUtil.isEmpty(users)){
				continue;
			}
			List<BpmIdentity> userList = new ArrayList<BpmIdentity>();
			for (Object userObj : users) {
				JSONObject user = (JSONObject) userObj;
				//验证user的必要属性是否全存在
				if(user.containsKey("id") && user.containsKey("name") && user.containsKey("type")){
					BpmIdentity bpmInentity = new DefaultBpmIdentity(user.getString("id"), user.getString("name"), user.getString("type"));
					// A party entry without groupType is dropped even though the three required
					// keys exist; any other type goes on, with a missing groupType stored as null
					// through optString.
					if("party".equals(user.getString("type")) && !user.containsKey("groupType")){
					//说明是组织&独立人员
						continue;
					} 
					bpmInentity.setGroupType(user.optString("groupType", null));
					userList.add(bpmInentity);
				}
			}

			// A node whose executors were all filtered out gets no entry, and a repeated nodeId
			// replaces the list put for it earlier.
			if(BeanUtils.isNotEmpty(userList)){
				map.put(nodeId, userList);
			}
		}
		return map;
	}
	
	
	/**
	 * Groups agent identities under the delegator id of each valid agent record. Example: two
	 * records delegated by user A, naming agenters B and C, give {A: [B, C]}; the contains check
	 * keeps an identity equal to one already listed from being added again.
	 */
	public static Map<String, List<BpmIdentity>> buildAgentIdentityMap(List<BpmIdentity> identityList, String procDefKey, Map<String, Object> vars){
		Map<String, List<BpmIdentity>> map = new HashMap<String, List<BpmIdentity>>();
		
		// Looked up from the application context on each call.
		BpmIdentityExtractService bpmIdentExtractService = AppUtil.getBean(BpmIdentityExtractService.class);
		List<Map<String, String>> userList = bpmIdentExtractService.extractUser(identityList);
		//为空不处理，直接返回空结果
		if(BeanUtils.isEmpty(userList)){
			return map;
		}
		//根据父级账号与流程key获取可添委托的信息列表
		List<BpmAgentPo> bpmAgentList = BpmAgentValidator.findAgents(procDefKey, userList);
		//匹配走流程的条件与委托的条件
		bpmAgentList = BpmAgentValidator.validateAgent(bpmAgentList, vars);
		
		// validateAgent can leave nothing when no agent's conditions hold for vars; the result is
		// then an empty map, not null.
		if(BeanUtils.isEmpty(bpmAgentList)){
			return map;
		}
		
		List<BpmIdentity> agentIdentityList = null;
		
		String userid = null;
		String agentType = null;
		List<BpmAgentConditionPo> bpmAgentConditionPoList = null;
		BpmIdentity bpmInentity = null;
		for(BpmAgentPo bpmAgent : bpmAgentList){
			agentType = bpmAgent.getAgentType();
			
			// ALL and PART records name their agent on the record itself, while CONDITION records
			// carry agents in their condition list.
			if(BpmAgentPo.AGENT_TYPE_ALL.equals(agentType) || BpmAgentPo.AGENT_TYPE_PART.equals(agentType)){//全局和自定义单个
				userid = bpmAgent.getAgenterId();
				bpmInentity = DefaultBpmIdentity.getIdentityByUserId(userid);
			}else if(BpmAgentPo.AGENT_TYPE_CONDITION.equals(agentType)){//根据条件的
				bpmAgentConditionPoList = bpmAgent.getBpmAgentConditionPoList();
				for(BpmAgentConditionPo bpmAgentConditionPo : bpmAgentConditionPoList){
					userid = bpmAgentConditionPo.getAgenterId();
					bpmInentity = DefaultBpmIdentity.getIdentityByUserId(userid);
				}
			}
			
			agentIdentityList = map.get(bpmAgent.getDelegatorId());
			// The new list is stored in the map before adding, so later records for the same
			// delegator append to that same list.
			if(BeanUtils.isEmpty(agentIdentityList)){
				agentIdentityList = new ArrayList<BpmIdentity>();
				map.put(bpmAgent.getDelegatorId(), agentIdentityList);
			}
			if(!agentIdentityList.contains(bpmInentity)){
				agentIdentityList.add(bpmInentity);
			}
		}
		return map;
	}
	
	
	
	
	/**
	 * Same lookup and filtering as buildAgentIdentityMap, but returns one flat list in
	 * agent-record order with no grouping and no check for repeats, so two records naming the same
	 * agent give that identity twice.
	 */
	public static List<BpmIdentity> buildAgentIdentityList(List<BpmIdentity> identityList, String procDefKey, Map<String, Object> vars){
		BpmIdentityExtractService bpmIdentExtractService = AppUtil.getBean(BpmIdentityExtractService.class);
		List<Map<String, String>> userList = bpmIdentExtractService.extractUser(identityList);
		//为空不处理，直接返回空结果
		if(BeanUtils.isEmpty(userList)){
			// Collections.emptyList() is immutable, so a caller must copy the result before adding
			// to it.
			return Collections.emptyList();
		}
		//根据父级账号与流程key获取可添委托的信息列表
		List<BpmAgentPo> bpmAgentList = BpmAgentValidator.findAgents(procDefKey, userList);
		//匹配走流程的条件与委托的条件
		bpmAgentList = BpmAgentValidator.validateAgent(bpmAgentList, vars);
		
		if(BeanUtils.isEmpty(bpmAgentList)){
			return Collections.emptyList();
		}
		
		List<BpmIdentity> agentIdentityList = new ArrayList<BpmIdentity>();
		
		String userid = null;
		String agentType = null;
		List<BpmAgentConditionPo> bpmAgentConditionPoList = null;
		BpmIdentity bpmInentity = null;
		for(BpmAgentPo bpmAgent : bpmAgentList){
			agentType = bpmAgent.getAgentType();
			
			if(BpmAgentPo.AGENT_TYPE_ALL.equals(agentType) || BpmAgentPo.AGENT_TYPE_PART.equals(agentType)){//全局和自定义单个
				userid = bpmAgent.getAgenterId();
				bpmInentity = DefaultBpmIdentity.getIdentityByUserId(userid);
			}else if(BpmAgentPo.AGENT_TYPE_CONDITION.equals(agentType)){//根据条件的
				bpmAgentConditionPoList = bpmAgent.getBpmAgentConditionPoList();
				for(BpmAgentConditionPo bpmAgentConditionPo : bpmAgentConditionPoList){
					userid = bpmAgentConditionPo.getAgenterId();
					bpmInentity = DefaultBpmIdentity.getIdentityByUserId(userid);
				}
			}
			agentIdentityList.add(bpmInentity);
		}
		return agentIdentityList;
	}
	
	
	
	/**
	 * Writes one {id:"…",type:"…"} object per identity, comma-separated in list order, with
	 * unquoted keys. Example: employee u1 and a group g1 with groupType org give
	 * [{id:"u1",type:"employee"},{id:"g1",type:"org"}]. A null or empty list returns an empty
	 * string, not [].
	 */
	public static String buildQualfiedExecutorsJsonArrStr(List<BpmIdentity> identityList) {
		if(BeanUtils.isEmpty(identityList)){
			return "";
		}
		
		BpmIdentity identity = null;
		
		StringBuilder jsonArr = new StringBuilder();
		jsonArr.append("[");
		
		int len = identityList.size();
		for(int i=0; i<len; i++){
			identity = identityList.get(i);
			if(i>0){
				jsonArr.append(",");
			}
			jsonArr.append("{id:\"" + identity.getId() + "\",type:\"" + ("employee".equals(identity.getType())?identity.getType():identity.getGroupType()) + "\"}");
		}
		jsonArr.append("]");
		
		return jsonArr.toString();
	}
	
	/**
	 * Uses the same type rule as the string builder: an employee keeps type employee, and every
	 * other identity reports its groupType, which can be null when the parser stored none.
	 */
	public static List<QualifiedExecutor> buildQualfiedExecutors(List<BpmIdentity> identityList) {
		if(BeanUtils.isEmpty(identityList)){
			return Collections.emptyList();
		}
		
		BpmIdentity identity = null;
		QualifiedExecutor executor = null;
		
		List<QualifiedExecutor> result = new ArrayList<QualifiedExecutor>();
		
		int len = identityList.size();
		for(int i=0; i<len; i++){
			identity = identityList.get(i);
			executor = new QualifiedExecutor();
			
			executor.setExecutId(identity.getId());
			executor.setExecutor(identity.getName());
			executor.setType("employee".equals(identity.getType())?identity.getType():identity.getGroupType());
			result.add(executor);
		}
		return result;
	}
}
