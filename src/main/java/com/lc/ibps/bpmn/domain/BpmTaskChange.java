/*
 * Keeps task-change records for a task, each with a list of assignee rows linked to it by its id.
 * saveCascade writes the record through the inherited save, optionally clears and then re-inserts
 * its assignee rows, and finally evicts the task's cache entry. shift and unshift save or update
 * the current record and queue an operation-log entry on a thread pool. assign builds one record
 * per owner from an agent map and saves each one through saveCascade, reusing this instance's
 * data. The DAOs are fetched in init, and onSave sets the new flag from whether the id is already
 * stored.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.components.cache.CacheUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：BPM_TASK_CHANGE 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmTaskChange extends AbstractDomain<String, BpmTaskChangePo> {
	private BpmTaskChangeDao bpmTaskChangeDao = null;

	private BpmTaskChangeQueryDao bpmTaskChangeQueryDao = null;

	private BpmTaskQueryDao bpmTaskQueryDao = null;

	private BpmTaskChangeAssignDao bpmTaskChangeAssignDao = null;


	/**
	 * The DAOs come from the application context rather than injection, and setDao registers the
	 * write DAO with the base class.
	 */
	@Override
	protected void init() {
		this.bpmTaskChangeDao = AppUtil.getBean(BpmTaskChangeDao.class);
		this.bpmTaskChangeQueryDao = AppUtil.getBean(BpmTaskChangeQueryDao.class);
		this.bpmTaskQueryDao = AppUtil.getBean(BpmTaskQueryDao.class);
		this.bpmTaskChangeAssignDao = AppUtil.getBean(BpmTaskChangeAssignDao.class);
		setDao(this.bpmTaskChangeDao);
	}

	@Override
	protected void onSave() {
		// Only runs when an id is set: a set id that no stored row has marks the record new, and
		// with no id the flag is left unchanged.
		if(BeanUtils.isNotEmpty(getId())){
			this.setNewFlag(BeanUtils.isEmpty(this.bpmTaskChangeQueryDao.get(getId())));
		}
	}

	@Deprecated
	public void shift(){
		// Takes the acting user from the action command held for this record's process instance,
		// so that command must exist before the call.
		ActionCmd actionCmd = BpmnContextUtil.getActionCmd(getData().getProcInstId());
		// 保存交办
		saveCascade();

		//保存记录
		saveLog(BpmOperTypeEnum.SHFIT, actionCmd.getCurUser());
	}
	/**
	 * Same as the deprecated form but the acting user is passed in, so no action command needs to
	 * be in context.
	 */
	public void shift(String userId){
		saveCascade();
		saveLog(BpmOperTypeEnum.SHFIT, userId);
	}

	@Deprecated
	public void unshift() {
		// Unlike unshift(String), this form leaves the cancel time as it already is in the data.
		ActionCmd actionCmd = BpmnContextUtil.getActionCmd(getData().getProcInstId());
		// 取消交办
		update();

		saveLog(BpmOperTypeEnum.REVOKE, actionCmd.getCurUser());
	}
	public void unshift(String userId) {
		// The cancel time is stamped before the update so that the revoked record carries when it
		// was cancelled.
		getData().setCancelTime(new Date());
		// 取消交办
		update();

		saveLog(BpmOperTypeEnum.REVOKE, userId);
	}

	private void saveLog(BpmOperTypeEnum operType, String curUser){
		// 保存日志
		BpmTaskRepository bpmTaskRepository = AppUtil.getBean(BpmTaskRepository.class);
		// The log is built from the task loaded by this record's task id, so getData must already
		// be set.
		IBpmTask bpmTask = bpmTaskRepository.get(getData().getTaskId());
		BpmOperLogPo po = BpmOperLogBuilder.build(bpmTask, operType, curUser);
		// 使用异步方式保存操作日志
		BpmOperLogThread thread = new BpmOperLogThread(po);
		// Runs the log write through ThreadUtil with 3 as its first argument, so the caller does
		// not wait for the log to be saved.
		ThreadUtil.execute(3, thread);
	}

	public void saveCascade() {
		// The record is saved before its assignee rows, and each of those rows copies getId() as
		// its task change id.
		this.save();
		// When the flag is set, the stored assignee rows are removed first, so the list below
		// replaces them rather than adding to them.
		if (this.getData().isDelBeforeSave()) {
			bpmTaskChangeAssignDao.deleteByMainId(getId());
		}
		if (BeanUtils.isNotEmpty(this.getData().getBpmTaskChangeAssignPoList())) {
			for (BpmTaskChangeAssignPo bpmTaskChangeAssignPo : this.getData().getBpmTaskChangeAssignPoList()) {
				bpmTaskChangeAssignPo.setTaskChangeId(getId());
				bpmTaskChangeAssignDao.create(bpmTaskChangeAssignPo);
			}
		}
		// Evicts the entry keyed by the bpm.task.builder prefix and this task id, so later reads
		// of that key do not return data from before this change.
		CacheUtil.cleanCache(true, "bpm.task.builder:" + this.getData().getTaskId());
	}

	public void deleteByIdsCascade(String[] ids) {
		// Assignee rows are deleted for every id before the records themselves are deleted.
		for (String id : ids) {
			bpmTaskChangeAssignDao.deleteByMainId(id);
		}
		this.deleteByIds(ids);
	}
	
	/**
	 * 任务分配
	 * @param delegateTask
	 * @param agentIdentityMap
	 */
	public void assign(BpmDelegateTask delegateTask,Map<String, List<BpmIdentity>> agentIdentityMap){
		if(BeanUtils.isEmpty(agentIdentityMap)) {
			return;
		}
		// The agent map is checked first, so no query runs when it is empty; the engine task is
		// then mapped to its stored task row by relate-task id.
		BpmTaskPo bpmTask = bpmTaskQueryDao.getByRelateTask(delegateTask.getId());
		assign(bpmTask, agentIdentityMap);
		
	}
	/**
	 * 任务分配
	 * @param bpmTask
	 * @param agentIdentityMap
	 */
	public void assign(BpmTaskPo bpmTask,Map<String, List<BpmIdentity>> agentIdentityMap){
		if(BeanUtils.isEmpty(agentIdentityMap)) {
			return;
		}
		
		Set<Map.Entry<String, List<BpmIdentity>>> entrySet = agentIdentityMap.entrySet();
		// Each key is an owner id and its list holds the agents. For example, {u1:[a,b], u2:[c]}
		// yields two change records, the first with two assignee rows and the second with one.
		for (Map.Entry<String, List<BpmIdentity>> entry : entrySet) {
			BpmTaskChangePo bpmTaskChangePo = new BpmTaskChangePo();
			bpmTaskChangePo.setOwnerId(entry.getKey());
			bpmTaskChangePo.setChangeType("assignee");
			bpmTaskChangePo.setStatus("running");
			
			bpmTaskChangePo.setTaskId(bpmTask.getId());
			bpmTaskChangePo.setTaskName(bpmTask.getName());
			bpmTaskChangePo.setTaskSubject(bpmTask.getSubject());
			bpmTaskChangePo.setNodeId(bpmTask.getNodeId());
			bpmTaskChangePo.setProcInstId(bpmTask.getProcInstId());
			bpmTaskChangePo.setCreateTime(new Date());
			bpmTaskChangePo.setComment("默认代理描述");
			List<BpmIdentity> agentIdentityList = entry.getValue();
			List<BpmTaskChangeAssignPo> agentAssignList = new ArrayList<BpmTaskChangeAssignPo>();
			for(BpmIdentity identity : agentIdentityList){
				BpmTaskChangeAssignPo bpmTaskChangeAssignPo = new BpmTaskChangeAssignPo();
				bpmTaskChangeAssignPo.setType(identity.getType());
				bpmTaskChangeAssignPo.setExecutor(identity.getId());
				agentAssignList.add(bpmTaskChangeAssignPo);
			}
			bpmTaskChangePo.setBpmTaskChangeAssignPoList(agentAssignList);
			// setData replaces this instance's data on every pass, so after the loop the instance
			// holds only the last owner's record.
			setData(bpmTaskChangePo);
			
			saveCascade();
		}
			
	}
	
	/**
	 * 任务完成
	 * <pre>
	 * 如果节点设置了转交任务，那么节点完成后转交任务也算完成。
	 * </pre>
	 * @param delegateTask
	 */
	public void complete(BpmDelegateTask delegateTask) {
		// The completing user is taken from the current context.
		complete(delegateTask, ContextUtil.getCurrentUserId());
	}
	
	/**
	 * 任务完成
	 * @param delegateTask
	 * @param uid
	 */
	public void complete(BpmDelegateTask delegateTask,String uid) {
		if(BeanUtils.isEmpty(delegateTask)) {
			return;
		}
		// Marks the change records of this delegate task's id as complete with the given user and
		// the current time; an empty delegate task does nothing.
		bpmTaskChangeDao.complete(delegateTask.getId(),uid, new Date());
	}
	
	public void delByInst(List<String> instList){
		if(BeanUtils.isEmpty(instList)) {
			return;
		}
		// Returns early on empty input or when no records match; otherwise each record's assignee
		// rows are deleted before the record itself.
		List<BpmTaskChangePo> rs = bpmTaskChangeQueryDao.findByInst(instList);
		
		if(BeanUtils.isEmpty(rs)) {
			return;
		}
		for(BpmTaskChangePo bpmTaskChangePo : rs){
			bpmTaskChangeAssignDao.deleteByMainId(bpmTaskChangePo.getId());
			delete(bpmTaskChangePo.getId());
		}
	}
}
