/*
 * Manages workflow tasks: it ends their processes, locks and unlocks tasks, and suspends and
 * resumes the process behind a task, using injected repositories and domain objects. To end
 * processes, it first maps each task id to its instance id in one batch. For each task it then
 * finds the top-level instance and closes every instance listed under it. It removes their
 * executions, assignees and tasks, marks approvals and instances as manually ended, archives them,
 * and queues an operation log. Lock and unlock check the current lock holder before writing the
 * lock user.
 */
package com.lc.ibps.bpmn.service.impl;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskManagerService;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmPermissionUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Public methods run in a Spring transaction, so an unchecked exception partway through an earlier
 * task id also undoes the updates and deletes already made for it in this call.
 */
@Transactional
public class BpmTaskManagerServiceImpl implements BpmTaskManagerService {
	@Resource
	private ActExecution actExecutionDomain;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmInst bpmInstDomain;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmApprove bpmApproveDomain;
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	@Resource
	private BpmTaskSign bpmTaskSignDomain;
	@Resource
	private BpmCommonStatment bpmCommonStatment;
	@Resource
	private BpmProcInstService bpmInstService;
	@Autowired
	private IPartyUserService partyUserService;

	@Override
	public void endProcessByTaskIds(String taskIds, String messageType, String cause, String curUser) throws Exception {
		// The ids arrive as one comma-separated string.
		String[] ids = StringUtil.split(taskIds, ",");
		// Task-to-instance ids are read before anything is deleted, so a task removed later in the
		// loop can still be traced to its instance.
		Map<String, String> taskIdInstIdMap = getTaskInstMap(ids);
		// Only the keys matter: they are the instances already ended in this call.
		Map<String, Integer> instIdMap = new HashMap<>();
		for (String taskId : ids) {
			// Permission is checked for every id, including ones that end up skipped.
			BpmPermissionUtil.validatePression(taskId, ActionType.END_PROCESS.getKey(), curUser);
			IBpmTask bpmTask = bpmTaskRepository.get(taskId);

			// For ids "t1,t2" in instance i1, t1 ends i1 and deletes t2's row; t2 then finds i1 in
			// instIdMap and a null task, so it is skipped instead of failing.
			String tmpInstId = taskIdInstIdMap.get(taskId);
			// 同一实例已终止且任务已不存在时跳过
			if (!(StringUtil.isNotBlank(tmpInstId) && instIdMap.containsKey(tmpInstId) && BeanUtils.isEmpty(bpmTask))) {
				// An id missing from the batch lookup, or a task already gone when its instance
				// was not ended here, is rejected.
				if (!StringUtil.isNotBlank(tmpInstId) || BeanUtils.isEmpty(bpmTask)) {
					throw new BaseException("任务【" + taskId + "】不存在，任务已被处理或实例已终止！");
				}
				String instId = bpmTask.getProcInstId();
				instIdMap.put(tmpInstId, 0);
				// 获取顶级流程实例
				BpmInstPo topInst = (BpmInstPo) bpmInstRepository.getTopBpmProcInst(instId);
				if (BeanUtils.isEmpty(topInst)) {
					// Without a top-level instance the method returns at once, leaving any later
					// ids untouched.
					return;
				}

				String topInstId = topInst.getId();

				// 获取顶级流程实例下的全部实例（含子流程），更新结束时间
				List<String> instList = bpmInstRepository.findIdsByParentId(topInstId, true);

				BpmInstPo tmpInst = null;
				for (String tmpInstid : instList) {
					tmpInst = bpmInstRepository.get(tmpInstid);
					tmpInst.setUpdateBy(curUser);
					tmpInst.setUpdateTime(new Date());
					tmpInst.setEndTime(new Date());
					// Duration is whole seconds from creation to the end time just set, e.g.
					// created 10:00:00 and ended 10:01:30 gives 90.
					tmpInst.setDuration(DateUtil.between(tmpInst.getCreateTime(), tmpInst.getEndTime(), DateUnit.SECOND)); // 获取耗时

					// 更新流程实例
					BpmInst bpmInstDomain = bpmInstRepository.newInstance(tmpInst);
					bpmInstDomain.update();
				}

				// 删除流程实例相关执行流
				actExecutionDomain.delByInstList(instList);
				// Executions are removed for the whole list and then also by the task's own
				// instance id.
				actExecutionDomain.delete(instId);

				// 删除流程实例相关任务委托人
				bpmTaskAssignDomain.delByInst(instList);

				// 删除流程实例相关任务
				bpmTaskDomain.delByInst(instList);

				// 更新审批环节数据状态为主动终止
				bpmApproveDomain.updStatusByWait(instId, null, NodeStatus.MANUAL_END.getKey(), curUser, cause);

				// 更新流程实例状态为手工终止（在归档之前更新）
				BpmInst bpmInstDomain = bpmInstRepository.newInstance();
				// The status is written to all listed instances before the loop below copies them
				// into history.
				bpmInstDomain.updateStatusByInstanceIds(instList, ProcInstStatus.STATUS_MANUAL_END.getKey(), curUser, cause);

				// 归档流程实例
				for (String tmpInstid : instList) {
					// Approvals are copied to history before they are deleted, so reversing these
					// calls would leave nothing to archive.
					bpmApproveDomain.archiveHistory(tmpInstid);
					bpmApproveDomain.delByInstId(tmpInstid);

					// The instance row is likewise historised before deletion.
					bpmInstDomain.createHistory(tmpInstid);// 归档流程实例
					bpmInstDomain.delete(tmpInstid);
				}
				bpmCommonStatment.updataTimes(cause, curUser, ProcInstStatus.STATUS_MANUAL_END.getKey());

				// 保存操作日志数据。
				saveLog(bpmTask, BpmOperTypeEnum.MANUAL_END, curUser, cause);
			}
		}

	}

	/**
	 * Ids not found in the store get no entry, so callers see a null instance id for them.
	 */
	private Map<String, String> getTaskInstMap(String[] ids) {
		Map<String, String> taskIdInstIdMap = new HashMap<>();
		List<BpmTaskPo> tasks = bpmTaskRepository.findByIds(Arrays.asList(ids));
		for (BpmTaskPo task : tasks) {
			taskIdInstIdMap.put(task.getId(), task.getProcInstId());
		}
		return taskIdInstIdMap;
	}

	/**
	 * The log is built from the task; its content is set on the same object before the thread is
	 * scheduled.
	 */
	private void saveLog(IBpmTask bpmTask, BpmOperTypeEnum operType, String curUser, String cause) {
		BpmOperLogPo po = BpmOperLogBuilder.build(bpmTask, operType, curUser);
		BpmOperLogThread thread = new BpmOperLogThread(po);
		po.setContent(cause);
		ThreadUtil.execute(3, thread);
	}

	/**
	 * Any existing holder blocks locking, including the calling user, and the holder's full name
	 * is shown in the message.
	 */
	public void lock(String userId, String taskId) {
		String lockUser = bpmTaskRepository.isLock(taskId);
		if (StringUtil.isNotEmpty(lockUser)) {
			String userName = getFullName(lockUser);
			throw new BaseException("锁定任务失败，任务已被【" + userName + "】锁定！");
		}
		// The lock user is written only after the holder check passes.
		BpmTaskPo po = bpmTaskRepository.get(taskId);
		po.setLockUser(userId);

		BpmTask bpmTaskDomain = bpmTaskRepository.newInstance(po);
		bpmTaskDomain.lock();

	}

	public void unlock(String userId, Boolean isSuper, String taskId) {
		// 超级管理员直接解锁
		if (!isSuper) {
			// Non-super users are refused whenever this lookup yields a non-empty user.
			String lockUser = bpmTaskRepository.isLockByUserId(taskId, userId);
			if (StringUtil.isNotEmpty(lockUser)) {
				String userName = getFullName(lockUser);
				throw new BaseException("解锁任务失败，任务已被【" + userName + "】锁定！");
			}
		}
		BpmTaskPo po = bpmTaskRepository.get(taskId);
		// The caller's id is set as lock user before the domain unlock runs.
		po.setLockUser(userId);

		BpmTask bpmTaskDomain = bpmTaskRepository.newInstance(po);
		bpmTaskDomain.unlock();
	}

	/**
	 * 通过id获取用户名，获取不到时返回“未知”
	 */
	private String getFullName(String lockUser) {
		User user = null;
		// A failed call leaves user null, which yields the fallback name.
		APIResult<PartyUserPo> userResult = partyUserService.get(lockUser);
		if (userResult.isSuccess()) {
			user = userResult.getData();
		}
		String userName = BeanUtils.isEmpty(user) ? "未知" : user.getFullname();
		return userName;
	}

	/**
	 * 流程挂起
	 */
	public void suspendProcess(String taskId) {
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		if (BeanUtils.isEmpty(task)) {
			throw new BaseException("未找到任务！");
		}
		// Suspension uses the task's engine instance id, not the process instance id used when
		// ending.
		bpmInstService.suspendProcInst(task.getBpmnInstId());
	}

	/**
	 * 流程恢复
	 */
	public void recoverProcess(String taskId) {
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		if (BeanUtils.isEmpty(task)) {
			throw new BaseException("未找到任务！");
		}
		// Like suspension, resumption is keyed by the engine instance id.
		bpmInstService.recoverProcInst(task.getBpmnInstId());
	}

}
