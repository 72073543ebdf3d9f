/*
 * Stores and queries process tasks, wrapping each BpmTaskPo in a BpmTask domain object and
 * delegating most lookups to BpmTaskQueryDao. The pending-task list and pending statistics use the
 * same filter parameters: the assignee, the group map, fixed status values and two visibility
 * switches read from application properties. The rights-aware query first asks BpmAuthRepository
 * for the user's rights and then runs convertInfo, which attaches an authorization right and an
 * identity list to every task. Other helpers turn assignment rows into identities, walk a task's
 * descendants recursively, and report which user holds a task lock.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.builder.BpmTaskBuilder;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskRepositoryImpl extends  AbstractRepository<String, BpmTaskPo,BpmTask> implements BpmTaskRepository{
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;
	/**
	 * Source of the assignment rows that findIdentitysByTask converts into identities.
	 */
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	
	/**
	 * Supplies the non-super user's task rights in the rights-aware query.
	 */
	@Resource
	private BpmAuthRepository bpmAuthRepository;
	
	@Override
	public BpmTask newInstance() {
		BpmTaskPo po = new BpmTaskPo();
		BpmTask bpmTask = AppUtil.getBean(BpmTask.class);
		bpmTask.setData(po);
	    return bpmTask;
	}
	
	@Override
	public BpmTask newInstance(BpmTaskPo po) {
		BpmTask bpmTask = AppUtil.getBean(BpmTask.class);
		bpmTask.setData(po);
	    return bpmTask;
	}
	
	@Override
	protected IQueryDao<String, BpmTaskPo> getQueryDao() {
		return bpmTaskQueryDao;
	}
	
	@Override
	public List<BpmTaskPo> query(QueryFilter queryFilter) {
		// The three-argument query calls this overload to run the filter before converting the
		// results.
		return super.query(queryFilter);
	}
	
	@Override
	public BpmTaskPo getByRelateTask(String relateTaskId) {
		return this.bpmTaskQueryDao.getByRelateTask(relateTaskId);
	}
	
	@Override
	public List<BpmTaskPo> findByUser(String userId,Map<String,String> groupMap) {
		return this.bpmTaskQueryDao.findByUser(userId,groupMap);
	}

	@Override
	public List<BpmTaskPo> queryByUser(String userId,
			Map<String,String> groupMap, Page page) {
		return this.bpmTaskQueryDao.queryByUser(userId, groupMap,page);
	}

	@Override
	public List<BpmTaskPo> queryByUser(String userId,
			Map<String,String> groupMap, QueryFilter queryFilter) {
		// These parameters are added to the caller's QueryFilter, so the filter object is changed
		// by this call. queryPendingStat adds the same set, and the two must be kept in step.
		queryFilter.addParamsFilter("groupMap", groupMap);
		queryFilter.addParamsFilter("assignee", userId);
		queryFilter.addParamsFilter("tcStatus", "running");
		queryFilter.addParamsFilter("tccStatus", "cancel");
		queryFilter.addParamsFilter("typeUser", "employee");
		
		// Boolean.valueOf is true only for "true" in any letter case; a missing property or a
		// value such as "yes" or "1" leaves the switch off.
		boolean delegatorVisible = Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"));
		if(delegatorVisible) {
			queryFilter.addParamsFilter("delegatorVisible", "1");
		}
		
		
		boolean lockVisible = Boolean.valueOf(AppUtil.getProperty("bpm.lock.visible", "false"));
		if(lockVisible){
			queryFilter.addParamsFilter("lockVisible", "1");
		}
		
		// The user id and group map reach the DAO both as arguments and as filter parameters.
		return this.bpmTaskQueryDao.queryByUser(userId, groupMap, queryFilter);
	}
	
	@Override
	public List<PandingStatVO> queryPendingStat(String userId, Map<String,String> groupMap,QueryFilter queryFilter) {
		// Mirrors queryByUser's parameters, but only the filter's parameter map is passed to the
		// DAO.
		queryFilter.addParamsFilter("groupMap", groupMap);
		queryFilter.addParamsFilter("assignee", userId);
		queryFilter.addParamsFilter("tcStatus", "running");
		queryFilter.addParamsFilter("tccStatus", "cancel");
		queryFilter.addParamsFilter("typeUser", "employee");
		
		boolean delegatorVisible = Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"));
		if(delegatorVisible) {
			queryFilter.addParamsFilter("delegatorVisible", "1");
		}
		
		
		boolean lockVisible = Boolean.valueOf(AppUtil.getProperty("bpm.lock.visible", "false"));
		if(lockVisible){
			queryFilter.addParamsFilter("lockVisible", "1");
		}
		
		return this.bpmTaskQueryDao.queryPendingStat(queryFilter.getParams());
	}
	
	
	@Override
	public List<BpmTaskPo> findByInstAndNode(String instId, String nodeId) {
		return this.bpmTaskQueryDao.findByInstAndNode(instId, nodeId);
	}

	@Override
	public List<BpmTaskPo> findByInstUser(String instId, String userId) {
		return bpmTaskQueryDao.findByInstUser(instId, userId);
	}

	/*
	 * 查找任务的身份,转换成BpmIdentity
	 * findIdentitysByTask
	 */
	@Override
	public List<BpmIdentity> findIdentitysByTask(String taskId) {
		// Returns null, not an empty list, when the task has no assignments, so callers must check
		// for null.
		List<BpmTaskAssignPo> assigns = bpmTaskAssignRepository.getByTask(taskId);
		if(BeanUtils.isEmpty(assigns)){
			return null;
		}
		List<BpmIdentity> identityList=new ArrayList<BpmIdentity>();
		for(BpmTaskAssignPo assign:assigns){
			BpmIdentity identity=new DefaultBpmIdentity();
			identity.setId(assign.getExecutor());
			// Every identity starts as employee. Any other assignment type becomes type "party"
			// with the original type kept as the group type; e.g. an "org" assignment gives type
			// party and group type org.
			identity.setType("employee");
			//非USER就是Party了
			if(!"employee".equals(assign.getType())){
				identity.setType("party");
				identity.setGroupType(assign.getType());
			}
			identityList.add(identity);
		}
		
		return identityList;
	}

	@Override
	public List<BpmTaskPo> findByInstUserGroup(String bpmnInstId, String userId, List<BpmIdentity> groupList) {
		return bpmTaskQueryDao.findByInstUserGroup(bpmnInstId, userId, groupList);
	}

	@Override
	public List<BpmTaskPo> findChildsByTask(String taskId) {
		// Collects every descendant of the task, not the task itself, depth-first in pre-order;
		// e.g. T with children A and B, where A has child C, gives [A, C, B]. Each visited task
		// costs one DAO query.
		List<BpmTaskPo> list = bpmTaskQueryDao.findByParent(taskId);
		
		List<BpmTaskPo> rtnList = new ArrayList<BpmTaskPo>();
		for(BpmTaskPo task : list){
			getByParent(task, rtnList);
		}
		return rtnList;
	}

	private void getByParent(BpmTaskPo task,List<BpmTaskPo> rtnList) {
		// The task is added before its children are fetched, which gives the pre-order result.
		rtnList.add(task);
		List<BpmTaskPo> list = bpmTaskQueryDao.findByParent(task.getId());
		if(BeanUtils.isEmpty(list)){
			return;
		}
		for(BpmTaskPo child : list){
			getByParent(child, rtnList);
		}
	}

	/****
	 * 任务查询（非管理员按权限过滤）
	 */
	@Override
	public List<BpmTaskPo> query(QueryFilter queryFilter,String curUser,boolean isSuper) {
		String isNeedRight=null;
		Map<String, AuthorizeRightVo> authorizeRightMap=null;
		if(!isSuper){//不是管理员
			isNeedRight="yes";
			// Asks for the user's task rights. "authIds" narrows the query only when it is
			// non-empty, and "authRightMap" supplies per-definition rights for convertInfo.
			Map<String,Object>  actRightMap=bpmAuthRepository.getActRightByUserId(curUser, "task",true,true);
			String actRights =(String) actRightMap.get("authIds");
			if(StringUtil.isNotEmpty(actRights)){
				queryFilter.addParamsFilter("actRights", actRights);
			}
			authorizeRightMap=(Map<String, AuthorizeRightVo>) actRightMap.get("authRightMap");
			// This flag is set only for non-super users; the non-empty isNeedRight later switches
			// convertInfo to per-task rights.
			queryFilter.addParamsFilter("isNeedRight",isNeedRight);
		}
		
		List<BpmTaskPo> list= query(queryFilter);
		// Non-super users get per-task rights (none without a rights map); otherwise every task
		// receives the default grant built in convertInfo.
		Boolean isHashRight=StringUtil.isNotEmpty(isNeedRight);
		convertInfo(list,true,isHashRight,authorizeRightMap);
		return list;
	}
	
	@Override
	public List<BpmTaskPo> convertInfo(List<BpmTaskPo> list,Boolean isActRight,Boolean isHashRight,Map<String, AuthorizeRightVo> authorizeRightMap){
		// A null list comes back as null. Both Boolean flags are unboxed, so they must be
		// non-null. When isActRight is false, rights are left untouched but identity lists are
		// still set.
		if(list==null) return list;
		AuthorizeRightVo authorizeRight=null;
		// Without per-task rights, one shared AuthorizeRightVo granting "Y" for task is set on every
		// task.
		if(!isHashRight && isActRight){
			authorizeRight=new AuthorizeRightVo();
			authorizeRight.setRightByAuthorizeType("Y", "task");
		}
		for(BpmTaskPo bpmTask:list){
			if(isActRight){
				if(isHashRight){
					// The right is looked up by the task's process definition key. A missing key
					// or a null map leaves the task with a null right.
					authorizeRight=authorizeRightMap==null?null:authorizeRightMap.get(bpmTask.getProcDefKey());
				}
				bpmTask.setAuthorizeRight(authorizeRight);
			}
			// The identity service is fetched from the container for each task, and each task gets
			// the identity list built from its own data.
			BpmIdentityService bpmIdentityService = AppUtil.getBean(BpmIdentityService.class);
			List<BpmIdentity> identityList = bpmIdentityService.getByBpmTask(bpmTask);
			bpmTask.setIdentityList(identityList);
		}
		return list;
	}

	@Override
	public List<BpmTaskPo> findReminderTask() {
		return bpmTaskQueryDao.findReminderTask();
	}

	@Override
	public List<BpmTaskPo> findByInst(List<String> instIds) {
		return bpmTaskQueryDao.findByInst(instIds);
	}

	/***
	 * 转办任务查询
	 */
	@Override
	public PageList<BpmTaskPo> queryMyTransTask(String userId, QueryFilter queryFilter) {
		return bpmTaskQueryDao.queryMyTransTask(userId, queryFilter);
	}

	@Override
	public BpmTaskPo getTaskId(String taskId) {
		// Returns null for an unknown id; a found task gets its identity list from
		// getListByBpmTask.
		BpmTaskPo bpmTask = this.bpmTaskQueryDao.get(taskId);
		if (bpmTask!=null) {
			BpmIdentityService bpmIdentityService = AppUtil.getBean(BpmIdentityService.class);
			List<BpmIdentity> identityList = bpmIdentityService.getListByBpmTask(bpmTask);
			bpmTask.setIdentityList(identityList);
		}
		return bpmTask;
	}

	@Override
	public List<BpmTaskPo> findByInstId(String instId) {
		return bpmTaskQueryDao.findByInstId(instId);
	}

	@Override
	public BpmTaskPo getByExecutionId(String executionId) {
		return bpmTaskQueryDao.getByExecutionId(executionId);
	}

	@Override
	public boolean isCandidate(String taskId, String userId) {
		// True only if one of the candidate ids from BpmTaskBuilder.getAssigns equals userId
		// exactly; an empty or null candidate list gives false.
		List<String> assigns = BpmTaskBuilder.getAssigns(taskId, userId);
		if(BeanUtils.isEmpty(assigns)) return false;
		
		for(String uid : assigns) {
			if(uid.equals(userId)) {
				return true;
			}
		}
		return false;
	}
	
	
	@Override
	public String isLock(String taskId){
		BpmTaskPo po = this.bpmTaskQueryDao.get(taskId);
		
		// Returns the id of the user holding the lock, or "" when the task does not exist or its
		// lock user is rejected by isZeroEmpty.
		return (BeanUtils.isEmpty(po) || StringValidator.isZeroEmpty(po.getLockUser()))? "" : po.getLockUser();
	}

	@Override
	public String isLockByUserId(String taskId, String userId) {
		BpmTaskPo po = this.bpmTaskQueryDao.get(taskId);
		
		String result = "";
		// Returns "" when the task is missing, unlocked, or locked by userId itself; otherwise it
		// returns the holder's id. E.g. a task locked by u1 gives "u1" when asked for u2, and ""
		// when asked for u1.
		if(BeanUtils.isNotEmpty(po) && !StringValidator.isZeroEmpty(po.getLockUser())){
			if(!po.getLockUser().equals(userId)){
				result = po.getLockUser();
			}
		}
		return result;
	}

}
