/*
 * Decides whether a user may perform a named button action on a task, throwing PermissionException
 * when not. The check has two stages: first the user must be a candidate for the task, through one
 * of their groups being an assignee, through membership of a party assignee, through direct
 * assignment, or through a running task-change record. Then the buttons the node offers that user
 * are listed, and the action is accepted only when one alias equals it. An empty task id or
 * action, an unknown task, or a super user ends the check at once, and a failed remote lookup
 * becomes BaseException.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.PermissionException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.api.IPartyGroupService;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BpmPermissionUtil {
	
	public static void validatePression(String taskId,String action,String curUser) throws Exception{
		if(StringUtil.isEmpty(taskId) || StringUtil.isEmpty(action)){
			return;
		}
		BpmTaskRepository bpmTaskRepository = AppUtil.getBean(BpmTaskRepository.class);
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		if(task==null){
			return;
		}
		boolean isCandidate = false;
		//当前登录用户
		IPartyUserService partyUserService = AppUtil.getBean(IPartyUserService.class);
		APIResult<PartyUserPo> userResult = partyUserService.get(curUser);
		if(!userResult.isSuccess()) throw new BaseException(userResult.getCause());
		User defaultUser = userResult.getData();
		// Super users pass before any assignment lookup is made.
		if (defaultUser.isSuper()){
			return;
		}
		
		BpmTaskService bpmTaskService = AppUtil.getBean(BpmTaskService.class);
		// Only read in the fallback loop below, which runs when no group match was found.
		List<Map<String, String>> users = bpmTaskService.getUserByTask(taskId);
		
		String userId = defaultUser.getUserId();
		
		IPartyGroupService partyGroupService = AppUtil.getBean(IPartyGroupService.class);
		
		APIResult<List<PartyUserGroupPo>> groupResult = partyGroupService.findByUserId(userId);
		if(!groupResult.isSuccess()) throw new BaseException(groupResult.getCause());

		String pgId = null;
		List<PartyUserGroupPo> partyUserGroups = groupResult.getData();
		if(BeanUtils.isNotEmpty(partyUserGroups)) {
			// Every assignment of the task is scanned for each group of the user; pgId ends as the
			// last group matching an assignee executor id, and only whether it is set is used.
			for (PartyUserGroupPo partyUserGroupPo : partyUserGroups) {
				String groupId = partyUserGroupPo.getGroupId();
				
				BpmTaskAssignRepository bpmTaskAssignRepository = AppUtil.getBean(BpmTaskAssignRepository.class);
				List<BpmTaskAssignPo> bpmTaskAssignPos = bpmTaskAssignRepository.getByTask(taskId);
				for (BpmTaskAssignPo bpmTaskAssignPo : bpmTaskAssignPos) {
					String executorId = bpmTaskAssignPo.getExecutor();
					if(StringUtil.isNotEmpty(executorId) && executorId.equals(groupId)){
						pgId = groupId;
					}
				}
			}
		}
		if(StringUtil.isNotEmpty(pgId)){
			isCandidate = true;
		}else{
			// Each candidate map is either a party, whose members are fetched and searched by user
			// id, or a person, whose id is compared directly; the first hit stops the loop.
			for (Map<String, String> user : users) {
				if("party".equals(user.get("type"))){//岗位、组织
					String type =user.get("partyType");
					APIResult<List<DefaultPartyUserPo>> usersResult = partyUserService.findByParty(user.get("id"),type);
					if(!usersResult.isSuccess()) throw new BaseException(usersResult.getCause());
					List<User> usersList = cast2User(usersResult.getData());
					if (containsUser(usersList, defaultUser)) {
						isCandidate=true;
						break;
					}
				} else {//人员
					if(user.containsKey("id") && userId.equals(user.get("id").toString())){
						isCandidate=true;
						break;
					}
				}
			}
		}
		
		BpmTaskChangeRepository bpmTaskChangeRepository = AppUtil.getBean(BpmTaskChangeRepository.class);
		
		// Users on running change records of the task also count as candidates; this is checked
		// even when an earlier stage already matched.
		users =  bpmTaskChangeRepository.findUserByTask(taskId, "running");
		for (Map<String, String> user : users) {
			if(user.containsKey("id") && userId.equals(user.get("id").toString())){
				isCandidate=true;
				break;
			}
		}
		if(isCandidate){
			
			String defId = task.getProcDefId();
			String nodeId = task.getNodeId();
			IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);
			IBpmNodeDefine taskNodeDef = bpmDefineReader.getNode(defId, nodeId);
			
			// Group ids come from every party entity of the user's account and go to BpmButtonUtil
			// with the node definition and task to pick the buttons this user sees.
			List<PartyEntity> groups = new ArrayList<PartyEntity>();
			
			IPartyEntityService partyEntityService = AppUtil.getBean(IPartyEntityService.class);
			APIResult<List<PartyEntityPo>> entityResult = partyEntityService.findByAccount(defaultUser.getAccount());
			if(!entityResult.isSuccess()) throw new BaseException(entityResult.getCause());
			List<PartyEntityPo> partyEntities = entityResult.getData();
			groups.addAll(partyEntities);
			List<String> gids = PartyUtil.partyToGroupId(groups);
			List<Button> buttons = BpmButtonUtil.getButtons(taskNodeDef,task,defaultUser.getUserId(),gids);
			for(Button button:buttons){
				// The action must equal a button alias exactly; no match falls through to the same
				// exception as not being a candidate.
				if(action.equals(button.getAlias())){
					return;
				}
			}
		}
		throw new PermissionException("对于任务\""+task.getSubject()+"\",您没有执行该操作的权限.");
	}
	
	/**
	 * Compares by user id only; a null or empty list gives false.
	 */
	private static boolean containsUser(List<User> userList,User defaultUser){
		if(BeanUtils.isEmpty(userList)){
			return false;
		}
		for (User u:userList) {
			if(u.getUserId().equals(defaultUser.getUserId()))return true;
		}
		return false;
	}

	/**
	 * Builds a List<User> from the party users, each used as a User; empty input gives an
	 * immutable empty list.
	 */
	private static List<User> cast2User(List<DefaultPartyUserPo> users){
		if(BeanUtils.isEmpty(users)){
			return Collections.emptyList();
		}
		List<User> res = new ArrayList<User>();
		for (DefaultPartyUserPo user : users) {
			res.add(user);
		}
		return res;
	}
}
