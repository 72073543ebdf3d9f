/*
 * Records who may work on a task as assignment rows, each holding the task id, instance id,
 * executor id and type. Before inserting, every row is checked against existing rows with the same
 * task, executor and type, and matches are skipped. Candidates come either from identity objects
 * or from plain user ids, which are typed "employee". The overload that takes a task id loads the
 * task first. Rows can be deleted per task or for a list of instances.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流程任务授权（分配），保存授权人员信息到流程任务授权表中。
 * 
 */
@Transactional
@Scope("prototype")
public class BpmTaskAssign extends AbstractDomain<String, BpmTaskAssignPo>{
	@Resource
	private BpmTaskAssignDao bpmTaskAssignDao;
	@Resource
	private BpmTaskAssignQueryDao bpmTaskAssignQueryDao;
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;

	@Override
	protected void init() {
		// Replaces the injected DAO with one looked up from the application context, and registers
		// it as the base DAO.
		bpmTaskAssignDao = AppUtil.getBean(BpmTaskAssignDao.class);
		this.setDao(bpmTaskAssignDao);
	}
	
	/**
	 * 添加候选人：保存流程授权信息
	 * 
	 * @param task
	 * @param list
	 */
	public void addCandidate(IBpmTask task,List<BpmIdentity> list){
		// A null or empty task or list saves nothing.
		if(BeanUtils.isEmpty(task) || BeanUtils.isEmpty(list)){
			return;
		}
		String taskId=task.getId();
		String instId=task.getProcInstId();
		String type = null;
		
		BpmTaskAssignPo po=null;
		for(BpmIdentity identity:list){
			// For "party" identities the group type is stored as the row type. For example, a
			// party identity with group type "org" is saved as "org", while any other identity
			// keeps its own type.
			if("party".equals(identity.getType())){
				type = identity.getGroupType();
			}else{
				type = identity.getType();
			}
			// Duplicates are detected by task, executor and type together. The same executor under
			// a different type still gets a new row.
			po=bpmTaskAssignQueryDao.getByTaskExeType(taskId, identity.getId(),type);
			// 数据库已存在该授权人员
			if(BeanUtils.isNotEmpty(po)) {
				continue;
			}
			BpmTaskAssignPo taskAssign = new BpmTaskAssignPo();
			taskAssign.setTaskId(taskId);
			taskAssign.setProcInstId(instId);
			taskAssign.setType(type);
			taskAssign.setExecutor(identity.getId());
			bpmTaskAssignDao.create(taskAssign);
		}
	}
	
	/**
	 * 手工分配任务人员信息
	 * 
	 * @param task
	 * @param userIds
	 */
	public void addAssign(IBpmTask task,String[] userIds){
		// A null or empty task or user list saves nothing.
		if(BeanUtils.isEmpty(task) || BeanUtils.isEmpty(userIds)) return;
		String taskId=task.getId();
		String instId=task.getProcInstId();
		// Every manually assigned row is typed "employee", so duplicate checks compare only
		// against employee rows.
		String type ="employee";
		
		BpmTaskAssignPo po=null;
		for(String userId:userIds){
			po=bpmTaskAssignQueryDao.getByTaskExeType(taskId, userId, type);
			// 已存在，不做保存
			if(BeanUtils.isNotEmpty(po)) {
				continue;
			}
			BpmTaskAssignPo taskAssign = new BpmTaskAssignPo();
			taskAssign.setTaskId(taskId);
			taskAssign.setProcInstId(instId);
			taskAssign.setType(type);
			taskAssign.setExecutor(userId);
			bpmTaskAssignDao.create(taskAssign);
		}
	}
	
	/**
	 * 删除该任务的分配信息
	 * 
	 * @param taskId
	 */
	public void delByTask(String taskId){
		bpmTaskAssignDao.delByTask(taskId);
	}
	
	/**
	 * 根据流程实例删除该流程下的分配信息。
	 * 
	 * @param instList
	 */
	public void delByInst(List<String> instList) {
		bpmTaskAssignDao.delByInst(instList);
	}
	
	/**
	 * 添加候选人：保存流程授权信息
	 * 
	 * @param taskId
	 * @param list
	 */
	public void addCandidate(String taskId,List<BpmIdentity> list){
		// Loads the task by id. If no task is found, addCandidate sees an empty task and saves
		// nothing.
		IBpmTask bpmTask=bpmTaskQueryDao.get(taskId);
		addCandidate(bpmTask, list);
	}
}
