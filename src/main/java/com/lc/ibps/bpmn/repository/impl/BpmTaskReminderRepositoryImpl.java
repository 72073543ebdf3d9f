/*
 * Stores and looks up task reminder records, wrapping each BpmTaskReminderPo in a BpmTaskReminder
 * domain object taken from the Spring container. It also holds three helpers that reminder code
 * can call. One orders process nodes so the current node comes first. One reads a reference time
 * from the latest approval record of a related node. One resolves the set of user ids to notify
 * for a task, expanding org, position and role assignees through the party user service.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderRepositoryImpl extends  AbstractRepository<String, BpmTaskReminderPo,BpmTaskReminder> implements BpmTaskReminderRepository{
	@Resource
	private BpmTaskReminderQueryDao bpmTaskReminderQueryDao;
	
	@Resource
	private BpmTaskService bpmTaskService;
	
	@Resource
	private BpmIdentityExtractService bpmIdentityExtractService;
	
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	
	/**
	 * Turns org, position and role identities into concrete users inside findUserSetByTask.
	 */
	@Autowired
	private IPartyUserService partyUserService;
	
	@Override
	public BpmTaskReminder newInstance() {
		// The domain object comes from AppUtil.getBean rather than new, so it is a
		// container-managed bean; it is then given a fresh, empty persistence object.
		BpmTaskReminderPo po = new BpmTaskReminderPo();
		BpmTaskReminder bpmTaskReminder = AppUtil.getBean(BpmTaskReminder.class);
		bpmTaskReminder.setData(po);
	    return bpmTaskReminder;
	}
	
	@Override
	public BpmTaskReminder newInstance(BpmTaskReminderPo po) {
		BpmTaskReminder bpmTaskReminder = AppUtil.getBean(BpmTaskReminder.class);
		bpmTaskReminder.setData(po);
	    return bpmTaskReminder;
	}
	
	@Override
	protected IQueryDao<String, BpmTaskReminderPo> getQueryDao() {
		return bpmTaskReminderQueryDao;
	}
	
	@Override
	public List<IBpmNodeDefine> wrapNodeForCurFirst(List<IBpmNodeDefine> bpmNodeDefs, String curNodeId) {
		// A null or empty input is returned as is, not as a new list.
		if(bpmNodeDefs==null || bpmNodeDefs.size()==0) return bpmNodeDefs;
		
		List<IBpmNodeDefine> nodes=new ArrayList<IBpmNodeDefine>();
		// Only start and user-task nodes are kept, in input order, except that the current node is
		// moved to index 0; e.g. [start, A, B, gateway] with current B gives [B, start, A]. If the
		// list has entries, curNodeId must be non-null.
		for(IBpmNodeDefine node:bpmNodeDefs){
			//只允许用户任务和开始
			if(!(NodeType.START.equals(node.getType()) || NodeType.USERTASK.equals(node.getType())))
				continue;
			if(curNodeId.equals(node.getNodeId()))
				nodes.add(0, node);
			else
				nodes.add(node);
		}
	 
		return nodes;
	}
	
	@Override
	public List<BpmTaskReminderPo> findByDefIdAndNodeId(String procDefId, String nodeId) {
		return bpmTaskReminderQueryDao.findByDefIdAndNodeId(procDefId, nodeId);
	}
	
	@Override
	public Date getRelStartTime(String procInstId, String relNodeId, String relNodeEvent) {
		// The reference time comes from the last approval in the list's order. The event "create"
		// selects its create time; any other value, null included, selects its complete time. With
		// no approvals the result is null.
		List<BpmApprovePo> approvels = bpmApproveRepository.getListByInstNodeId(procInstId, relNodeId);
		BpmApprovePo approvel = this.getLastApprovel(approvels);
		if(approvel != null) {
			if("create".equals(relNodeEvent)) {
				return approvel.getCreateTime();
			} else {
				return approvel.getCompleteTime();
			}
		}
		return null;
	}

	private BpmApprovePo getLastApprovel(List<BpmApprovePo> approvels) {
		if(BeanUtils.isEmpty(approvels)) return null;
		// The record taken as latest is simply the last element, so the result depends on the
		// order the approval repository returns.
		return approvels.get(approvels.size() - 1);
	}
	
	@Override
	public Set<String> findUserSetByTask(BpmTaskPo task) {
		Set<String> set = new HashSet<String>();
		// A task with an owner id (one that isZeroEmpty does not reject) is reminded only to that
		// owner; assigners are consulted only otherwise.
		String assigneeId = task.getOwnerId();
		if(!StringValidator.isZeroEmpty(assigneeId)) {
			set.add(assigneeId);
		} else {
			List<BpmIdentity> bpmIdentities = this.bpmTaskService.getTaskAssginer(task.getTaskId());
			if(BeanUtils.isEmpty(bpmIdentities)) return set;
			
			// Each extracted map carries a "type" and an "id". Types other than employee, org,
			// position and role are ignored.
			List<Map<String, String>> users = this.bpmIdentityExtractService.extractUser(bpmIdentities);
			if(BeanUtils.isEmpty(users)) return set;
			
			List<User> tmpUsers = null;
			// These two locals are reused across loop iterations; every branch that reads them
			// assigns them first.
			APIResult<List<DefaultPartyUserPo>> userResult = null;
			for(Map<String, String> user : users) {
				if("employee".equals(user.get("type"))) {
					set.add(user.get("id"));
				} else if("org".equals(user.get("type")) || "position".equals(user.get("type"))) {
					// A failed party lookup throws BaseException, so the whole resolution fails
					// rather than returning a partial set.
					userResult = this.partyUserService.findByParty(user.get("id"), user.get("type"));
					if(userResult.isSuccess()) {
						tmpUsers = this.cast2User(userResult.getData());
					} else {
						throw new BaseException(userResult.getCause());
					}
					if(BeanUtils.isEmpty(tmpUsers)) continue;
					for(User u : tmpUsers) {
						// The HashSet removes duplicates, so a user reached through several orgs,
						// positions or roles appears once.
						set.add(u.getUserId());
					}
				} else if("role".equals(user.get("type"))) {
					userResult = this.partyUserService.findByRoleId(user.get("id"));
					if(userResult.isSuccess()) {
						tmpUsers = this.cast2User(userResult.getData());
					} else {
						throw new BaseException(userResult.getCause());
					}
					if(BeanUtils.isEmpty(tmpUsers)) continue;
					for(User u : tmpUsers) {
						set.add(u.getUserId());
					}
				}
			}
		}
		return set;
	}

	@Override
	public List<BpmTaskReminderPo> findByDefId(String defId) {
		return this.bpmTaskReminderQueryDao.findByDefId(defId);
	}
	
	private List<User> cast2User(List<DefaultPartyUserPo> users) {
		// A null or empty input yields an immutable empty list. Otherwise each DefaultPartyUserPo
		// is copied into a new List<User>.
		if(BeanUtils.isEmpty(users)) return Collections.emptyList();
		List<User> res = new ArrayList<User>();
		for(DefaultPartyUserPo user : users) {
			res.add(user);
		}
		return res;
	}
	
}
