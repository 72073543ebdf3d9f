/*
 * Serves countersign tasks. Adding sign tasks and storing privileges or sign results are handed to
 * the injected task and task-sign domain objects. getPrivilege works out which privilege modes a
 * user holds at a sign node. It resolves each privilege item's user rules into identities through
 * one user-calculation plugin session. It grants the item's mode when an identity is the user or
 * one of the user's orgs, then collapses the list to ALL alone when ALL is present. The
 * class-level transaction annotation wraps each public call.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.service.SignService;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleQueryHelper;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

/**
 * 会签任务Service接口。
 */
@Transactional
public class SignServiceImpl implements SignService {
	@Resource
	private BpmPluginSessionFactory bpmPluginSessionFactory;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmTaskSign bpmTaskSignDomain;
	
	/**
	* 添加会签任务
	* @param curUser					当前用户
	* @param taskId						原始任务ID
	* @param aryUsers					用户ID数组
	* @param messageTypes				消息类型
	* @param addReason					添加原因
	* @return	返回 ResultMessage
	*/
	@Deprecated
	public ResultMessage addSignTask(String curUser, String taskId, String[] aryUsers, String[] messageTypes, String addReason) {
		// Deprecated overload that forwards without an isSuper flag.
		return this.bpmTaskDomain.addSignTask(curUser, taskId, aryUsers, messageTypes, addReason);
	}

	/**
	* 添加会签任务
	* @param curUser					当前用户
	* @param isSuper					是否是授权，null为非授权，true为系统,false为用户
	* @param taskId						原始任务ID
	* @param aryUsers					用户ID数组
	* @param messageTypes				消息类型
	* @param addReason					添加原因
	* @return	返回 ResultMessage
	*/
	public ResultMessage addSignTask(String curUser, Boolean isSuper, String taskId, String[] aryUsers, String[] messageTypes,
			String addReason) {
		// isSuper is passed through unchanged, so null, true and false reach the domain layer as
		// given.
		return this.bpmTaskDomain.addSignTask(curUser, isSuper, taskId, aryUsers, messageTypes, addReason);
	}

	@Override
	public List<PrivilegeMode> getPrivilege(String userId,List<String> orgIds,SignNodeDefine signNodeDef,Map<String, Object> variables, DataObjectModel dataObject) {
		List<PrivilegeItem> privilegeList=signNodeDef.getPrivilegeList();
		List<PrivilegeMode> privilegeModes=new ArrayList<PrivilegeMode>();
		// With no privilege items configured, an empty mutable list is returned and no plugin
		// session is built.
		if (BeanUtils.isEmpty(privilegeList)) {
			return privilegeModes;
		}
		
		// One session is built per call and shared by every item's rule query, so all items are
		// evaluated against the same variables and data object.
		BpmUserCalcPluginSession pluginSession=this.bpmPluginSessionFactory.buildBpmUserCalcPluginSession(variables, dataObject);
		for(PrivilegeItem item:privilegeList){
			// An item without user rules can never match, so it grants nothing.
			if(BeanUtils.isEmpty(item.getUserRuleList())){
				continue;
			}
			List<BpmIdentity> bpmIdentities = UserAssignRuleQueryHelper.query(item.getUserRuleList(),pluginSession);
			// The first matching identity grants the item's mode, and the break stops one item
			// adding its mode twice. Two different items with the same mode can still both add it.
			for(BpmIdentity bpmIdentity:bpmIdentities){
				if(bpmIdentity.getType().equals("employee") && bpmIdentity.getId().equals(userId)){
					privilegeModes.add(item.getPrivilegeMode());
					break;
				}else if(bpmIdentity.getType().equals("org") && containOrg(orgIds, bpmIdentity.getId())){
					privilegeModes.add(item.getPrivilegeMode());
					break;
				}
			}
		}
		// Runs after every item is checked, so ALL wins regardless of item order.
		after(privilegeModes);
		return privilegeModes;
	}
	
	/**
	 * Linear scan by string equality.
	 */
	private boolean containOrg(List<String> orgIds,String orgId){
		for(String userOrgId:orgIds){
			if(userOrgId.equals(orgId)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 若包含ALL权限，则只保留ALL。
	 */
	private void after(List<PrivilegeMode> privilegeModes){
		// Example: [X, ALL, Y] becomes [ALL], while [X, Y] is left unchanged, duplicates included.
		boolean hasAll=false;
		for(PrivilegeMode mode:privilegeModes){
			if(mode.equals(PrivilegeMode.ALL)){
				hasAll=true;
				break;
			}
		}
		if(hasAll){
			privilegeModes.clear();
			privilegeModes.add(PrivilegeMode.ALL);
		}
	}

	
	/**
	* 设置会签任务权限。
	* @param taskId				原始任务ID
	* @param privilege			权限内容id+field+name
	*/
	public void setPrivilege(String taskId, String privilege) {
		// Unlike the loop-counter overload, no loop counter is given, so the privilege is set by
		// task id alone.
		bpmTaskSignDomain.setPrivilege(taskId, privilege);
	}
	
	/**
	* 设置会签任务权限。
	* @param taskId				原始任务ID
	* @param isSuper			是否授权：true为系统，false为用户，null为非授权
	* @param privilege			权限内容id+field+name
	*/
	public void setPrivilege(String taskId, String privilege, Boolean isSuper) {
		bpmTaskSignDomain.setPrivilege(taskId, privilege, isSuper);
	}
	
	@Override
	public void setPrivilege(String taskId,Integer loopCounter, String privilege) {
		// loopCounter selects which sign instance of a multi-instance node receives the privilege.
		bpmTaskSignDomain.setPrivilege(taskId, loopCounter, privilege);
	}
	
	@Override
	public void setSignResult(String taskId, Integer loopCounter, String signResult) {
		// The result is stored per task and loop counter through the task-sign domain object.
		bpmTaskSignDomain.setSignResult(taskId, loopCounter, signResult);
	}
}
