/*
 * Manages process instance records: deleting an instance together with its whole parent/child tree
 * and the records hung on it, suspending or resuming instances with an operation log, and updating
 * the forbidden flag, history copies and type ids. Deletion first climbs to the topmost instance
 * and collects every id below it. It then resolves the engine (bpmn) instance ids while the rows
 * needed to find them still exist. Only after that are approvals, tasks, assignments, sign
 * records, change records, instance rows and engine execution data removed. Methods without an id
 * argument act on the id of the data this domain currently holds.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流程实例 Domain
 */
@Transactional
@Scope("prototype")
public class BpmInst extends AbstractDomain<String, BpmInstPo> {
	@Resource
	private BpmInstDao bpmInstDao;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmTaskChangeRepository bpmTaskChangeRepository;
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	@Resource
	private BpmInstHisQueryDao bpmInstHisQueryDao;
	
	@Resource
	private ActExecution actExecutionDomain;
	@Resource
	private BpmApprove bpmApproveDomain;
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmTaskSign bpmTaskSignDomain;
	
	/**
	 * Registers bpmInstDao with AbstractDomain, so every super.delete and super.update call in
	 * this class writes through it.
	 */
	protected void init() {
		this.setDao(bpmInstDao);
	}
	
	/**
	 * <pre>
	 * 删除流程实例。
	 * 1、删除流程实例
	 * 2、删除流程产生的数据如任务、审批、签署等数据信息
	 * </pre>
	 * 
	 */
	public void remove() {
		// Takes the id from the held data, so the domain must have been loaded for a specific
		// instance before this is called.
		String processInstId = this.getId();
		this.remove(processInstId);
	}
	
	/**
	 * <pre>
	 * 删除流程实例。
	 * 1、删除流程实例
	 * 2、删除流程产生的数据如任务、审批、签署等数据信息
	 * </pre>
	 * 
	 * @param processInstId 
	 */
	public void remove(String processInstId) {
		// The id must resolve to a stored instance, because its status is read immediately to
		// choose between the draft and the full deletion path.
		BpmInstPo inst= bpmInstQueryDao.get(processInstId);
		// 草稿状态，删除流程自身即可。
		if(ProcInstStatus.STATUS_DRAFT.getKey().equals(inst.getStatus())){
			// A draft has no engine execution, tasks or approvals yet, so only its own row is
			// deleted.
			super.delete(processInstId);
		}else{
			// 是否为内部流程（内部执行的流程），如果是内部流程，则找到顶层流程实例。
			IBpmProcInst topInstance = bpmInstRepository.getTopBpmProcInst(processInstId);
			// Deletion always works on the whole call tree: for a sub-process, everything from its
			// topmost ancestor down is removed, not only the instance that was passed in.
			String topInstId = topInstance.getId();
			// 查找下层道理的所有instance
			List<String> instIdList = bpmInstRepository.findIdsByParentId(topInstId, true);
			
			// 根据流程实例id，查找底层所有的bpmn执行实例id列表；防止先删除了act_ru_execution表中数据，无法根据instId查找bpmnInstId
			List<String> bpmnInstList = bpmInstQueryDao.findInstIdsByIds(instIdList);
			// If no engine ids are found for the tree, the method throws before deleting anything
			// and lists the instance ids in the message.
			if (BeanUtils.isEmpty(bpmnInstList)) {
				throw new RuntimeException("流程实例数据查找数据失败！数据="+Arrays.toString(instIdList.toArray()));
			}
			
			// 删除数据（审批，任务，授权，签署）
			this.removeCascade(instIdList);
			
			// 删除act_hi_varinst等数据
			actExecutionDomain.delByInstList(bpmnInstList);
			// The top instance's engine execution is deleted last, after the variable and history
			// data of every instance in the tree.
			String topBpmnInstId = topInstance.getBpmnInstId();
			actExecutionDomain.delete(topBpmnInstId);
		}
	}
	
	/**
	 * 根据instanceId删除与流程相关的数据。
	 * 
	 * @param instList
	 */
	private void removeCascade(List<String> instList) {
		// 删除审批历史信息（人工审批历史信息）
		bpmApproveDomain.delByInstList(instList);
		// 删除流程任务分配人员信息
		bpmTaskAssignDomain.delByInst(instList);
		// 删除流程任务
		bpmTaskDomain.delByInst(instList);
		// 删除加签任务的历史数据
		bpmTaskSignDomain.delByInst(instList);
		
		// BpmTaskChange is taken from its repository on each call instead of being injected like
		// the other domains.
		BpmTaskChange bpmTaskChangeDomain = bpmTaskChangeRepository.newInstance();
		// 删除事项变更和沟通记录的数据
		bpmTaskChangeDomain.delByInst(instList);
		
		// 删除流程实例数据
		for(String id : instList){
			// The instance rows go last, one by one through the base DAO, after every record that
			// refers to their ids has been cleared.
			super.delete(id);
		}
	}

	@Override
	public void update() {
		BpmInstPo entity =this.getData();
		String status =entity.getStatus();
		if(!ProcInstStatus.STATUS_END.getKey().equals(status) && !ProcInstStatus.STATUS_MANUAL_END.getKey().equals(status)){
			super.update();
		} else{
			super.update();
		}
	}
	
	/**
	 * <pre>
	 * 根据流程运行环境ID更新流程实例状态：挂起/激活
	 * 1、暂停：设置流程实例为“挂起状态”。
	 * 2、激活：设置流程实例为“运行状态”。
	 * </pre>
	 * 
	 * @param procInstId bpm流程运行环境Id
	 * @param status ProcInstStatus.STATUS_SUSPEND/ProcInstStatus.STATUS_RUNNING
	 * @param currUserId 当前用户id
	 * @param cause 事由
	 * 
	 */
	public void updateStatusByBpmnInstanceId(String procInstId,String status,String currUserId, String cause){
		// Here procInstId is the engine instance id. The same value goes to the log, which looks
		// the instance up by that engine id.
		bpmInstDao.updateStatusByInstId(procInstId,status);
		
		// 流程实例状态操作日志
		this.saveLog(status, currUserId, cause, procInstId);
	}
	
	
	/**
	 * <pre>
	 * 根据流程实例ID更新流程实例状态：挂起/激活
	 * 1、暂停：设置流程实例为“挂起状态”。
	 * 2、激活：设置流程实例为“运行状态”。
	 * </pre>
	 * 
	 * @param status ProcInstStatus.STATUS_SUSPEND/ProcInstStatus.STATUS_RUNNING
	 * @param currUserId 当前用户id
	 * @param cause 事由
	 * 
	 */
	public void updateStatusByInstanceId(String status,String currUserId, String cause){
		String processInstanceId = this.getId();
		// Updates by the domain's own id, then reloads the instance to get its engine id, because
		// the log lookup works on engine ids.
		bpmInstDao.updateStatusById(processInstanceId,status);
		
		// 流程实例状态操作日志
		this.saveLog(status, currUserId, cause, bpmInstRepository.get(processInstanceId).getBpmnInstId());
	}
	
	/**
	 * <pre>
	 * 根据流程实例ID列表更新流程实例状态：挂起/激活
	 * 1、暂停：设置流程实例为“挂起状态”。
	 * 2、激活：设置流程实例为“运行状态”。
	 * </pre>
	 * 
	 * @param instList bpm流程实例Id列表
	 * @param status ProcInstStatus.STATUS_SUSPEND/ProcInstStatus.STATUS_RUNNING
	 * @param currUserId 当前用户id
	 * @param cause 事由
	 * 
	 */
	public void updateStatusByInstanceIds(List<String> instList, String status,String currUserId, String cause){
		// A null or empty list changes nothing and writes no log.
		if(BeanUtils.isEmpty(instList)){
			return;
		}
		// Only instances returned by findByIds are updated, and each one is updated and logged on
		// its own.
		for(BpmInstPo processInstance : bpmInstRepository.findByIds(instList)){
			bpmInstDao.updateStatusById(processInstance.getId(),status);
			
			// 流程实例状态操作日志
			this.saveLog(status, currUserId, cause, processInstance.getBpmnInstId());
		}
	}
	
	/**
	 * The last parameter carries an engine instance id. Suspend maps to SUSPEND and running maps
	 * to RECOVER. Any other status still gets its update from the caller, but no log is written.
	 */
	private void saveLog(String status, String currUserId, String cause, String processInstanceId) {
		BpmOperTypeEnum operType = null;
		if(ProcInstStatus.STATUS_SUSPEND.getKey().equals(status)){
			operType = BpmOperTypeEnum.SUSPEND;
		} else if(ProcInstStatus.STATUS_RUNNING.getKey().equals(status)){
			operType = BpmOperTypeEnum.RECOVER;
		}
		
		if(null != operType){
			saveInstanceLog(processInstanceId, operType, currUserId, cause);
		}
	}

	/**
	 * 保存流程实例日志
	 */
	private void saveInstanceLog(String bpmnInstanceId, BpmOperTypeEnum operType, String curUser, String cause) {
		// The log entry is built from the instance record found by its engine id.
		BpmInstPo instance = bpmInstRepository.getByInstId(bpmnInstanceId);
		
		BpmOperLogPo po = BpmOperLogBuilder.build(instance, operType, curUser);
		if (StringUtil.isNotBlank(cause)) {
			// The reason is appended in parentheses: content "A" with cause "B" becomes "A(B)". A
			// blank cause leaves the content unchanged.
			po.setContent(po.getContent() + "(" + cause + ")");
		}

		// 保存流程操作日志
		BpmOperLogThread thread = new BpmOperLogThread(po);
		// The save is handed to ThreadUtil.execute as a BpmOperLogThread rather than written
		// directly through a DAO here.
		ThreadUtil.execute(3, thread);
	}
	
	/**
	 * 根据流程定义key更新流程实例禁用
	 * 
	 * @param defKey
	 * @param isForbidden 是否禁用
	 */
	public void updForbiddenByDefKey(String defKey, Integer isForbidden) {
		bpmInstDao.updateForbiddenByDefKey(defKey, isForbidden);
	}
	
	/**
	 * 根据流程实例id更新流程实例禁用
	 */
	public void updForbiddenByInstId(Integer isForbidden) {
		String instId = this.getId();
		bpmInstDao.updateForbiddenByInstId(instId, isForbidden);
	}
	
	/**
	 * 根据流程定义key删除测试流程
	 * 
	 * @param defKey
	 */
	public void removeTestInstByDefKey(String defKey) {
		// "N" selects the non-formal, that is test, instances. Each one goes through
		// remove(String), so its whole tree is deleted with it.
		List<BpmInstPo> list = bpmInstQueryDao.findByDefKeyFormal(defKey, "N");
		for (BpmInstPo instance : list) {
			this.remove(instance.getId());
		}
	}
	
	/**
	 * <pre>
	 * 校验流程实例状态。
	 * 
	 * 运行状态下才可处理事项，其他状态返回失败及原因。
	 * </pre>
	 * 
	 * @param processInstance	流程实例
	 */
	private ResultMessage checkInstance(IBpmProcInst processInstance) {
		
		// 判断流程实例状态
		ResultMessage message = ResultMessage.getSuccess();
		String status =processInstance.getStatus();
		
		// Only the running status passes, and it returns the success message unchanged.
		if (ProcInstStatus.STATUS_RUNNING.getKey().equals(status)) {
			return message;
		}
		
		// Every other status is marked as failed with result -1.
		message.setResult(-1);
		String msg = "";
		if (ProcInstStatus.STATUS_REJECT.getKey().equals(status)) {
			msg = "流程被驳回";
		} else if (ProcInstStatus.STATUS_REJECT_TOSTART.getKey().equals(status)) {
			msg = "流程被驳回到发起人";
		}else if (ProcInstStatus.STATUS_END.getKey().equals(status)) {
			msg = "流程实例已结束";
		}else if (ProcInstStatus.STATUS_MANUAL_END.getKey().equals(status)) {
			msg = "流程实例被人工终止";
		}else if (ProcInstStatus.STATUS_DRAFT.getKey().equals(status)) {
			msg = "流程实例为草稿状态";
		}else if (ProcInstStatus.STATUS_REVOKE.getKey().equals(status)) {
			msg = "流程实例为撤销状态";
		}else if (ProcInstStatus.STATUS_REVOKE_TOSTART.getKey().equals(status)) {
			msg = "流程实例为撤销状态";
		}
		
		// A status not covered above ends with an empty message. Both revoke statuses share the
		// same text.
		message.setMessage(msg);
		return message;
	}
	
	/**
	 * 根据id删除流程实例
	 * 
	 * @param ids
	 */
	public void removeByIds(String[] ids) {
		if (BeanUtils.isNotEmpty(ids)) {
			for (String id : ids) {
				// Each id is handled like the non-draft path of remove, but with no draft check
				// and no empty-list check. Here the engine data is deleted before the cascade.
				IBpmProcInst topInstance = bpmInstRepository.getTopBpmProcInst(id);
				String topInstId = topInstance.getId();
				// 查找下层道理的所有instance
				List<String> instIdList = bpmInstRepository.findIdsByParentId(topInstId, true);
				// 根据流程实例id，查找底层所有的bpmn执行实例id列表；防止先删除了act_ru_execution表中数据，无法根据instId查找bpmnInstId
				List<String> bpmnInstList = bpmInstQueryDao.findInstIdsByIds(instIdList);
				// 删除act_hi_varinst等数据
				actExecutionDomain.delByInstList(bpmnInstList);
				String topBpmnInstId = topInstance.getBpmnInstId();
				actExecutionDomain.delete(topBpmnInstId);
				// 删除数据（审批，任务，授权，签署）
				this.removeCascade(instIdList);
			}
		}
	}
	
	/**
	 * 为流程实例创建一个历史版本
	 * 
	 * @param procInstId
	 *            实例Id
	 */
	public void createHistory(String procInstId) {
		// Does nothing when no instance has this id.
		BpmInstPo po = bpmInstQueryDao.get(procInstId);
		if (BeanUtils.isNotEmpty(po)) {
			bpmInstDao.createHistory(po);
		}
	}
	
	/**
	 * 更新流程实例
	 * 
	 * @param po
	 */
	public void update(BpmInstPo po) {
		// Writes the given object directly, bypassing the data held by this domain.
		bpmInstDao.update(po);
	}
	
	/**
	 * 根据流程定义ID更新流程实例类型ID
	 * @param typeId
	 * @param defIds
	 */
	public void updateTypeIdByDefId(String typeId, List<String> defIds) {
		bpmInstDao.updateTypeIdByDefId(typeId, defIds);
	}
}
