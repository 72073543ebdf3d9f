/*
 * Completes workflow tasks and ends process instances by coordinating repositories, domain objects
 * and action-handler plugins. finishTask rejects suspended instances and tasks locked by another
 * user, puts the command in BpmnContextUtil, publishes PREV and POST DoNextEvents around the
 * handler chosen by the action name, then clears that instance's context. finishTasks runs
 * finishTask for each id in a comma-separated list, refilling one shared command with per-task
 * form data first. endProcByTaskId removes runtime rows for every instance under the top instance
 * and marks the instance and waiting approvals as manually ended.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.AopType;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.DoNextEvent;
import com.lc.ibps.bpmn.api.event.DoNextModel;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;
import com.lc.ibps.bpmn.utils.BpmExecUtil;
import com.lc.ibps.bpmn.utils.BpmPermissionUtil;
import com.lc.ibps.bpmn.utils.BpmUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEvent;
import org.springframework.transaction.annotation.Transactional;

/**
 * 实现Ibps声明式操作的服务对象接口。
 *
 */
@Transactional
public class BpmTaskActionServiceImpl implements BpmTaskActionService {
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private NatTaskService natTaskService;
	@Resource
	private BpmPluginSessionFactory bpmPluginSessionFactory;
	@Resource
	private TaskActionHandlerConfig taskActionHandlerConfig;

	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	/**
	 * create loads this domain object with setData and then calls create on it, so the data must
	 * be set before each create call.
	 */
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmTaskService bpmTaskService;
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	@Resource
	private BpmApprove bpmApproveDomain;
	@Resource
	private ActExecution actExecutionDomain;
	@Resource
	private BpmTaskSign bpmTaskSignDomain;
	@Resource
	private BpmInst bpmInstDomain;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmProcInstService bpmInstService;
	@Autowired
	private IPartyUserService partyUserService;
	@Resource
	private BpmCommonStatmentService bpmCommonStatmentService;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmBoService bpmBoService;
	@Resource
	private BpmFormService bpmFormService;
	/**
	 * finishTask具体逻辑实现
	 *
	 * @param taskCmd
	 *            TaskFinishCmd任务完成参数命令
	 * @return 是否操作成功
	 */
	@Override
	public boolean finishTask(TaskFinishCmd taskCmd) {
		// The cast means only IbpsTaskFinishCmd instances are accepted; any other TaskFinishCmd
		// fails here with a ClassCastException.
		IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd) taskCmd;
		// Each stopAndStartNew call opens a timing step named after the work that follows, so the
		// labels track the order of the steps below.
		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.isSuspendByInst");
		// The suspension check comes first, so a suspended instance triggers no lock lookup,
		// events or handler run.
		boolean isSuspend = bpmInstService.isSuspendByInst(cmd.getInstId());
		if (isSuspend) {
			throw new BaseException("流程实例已挂起，请恢复流程实例再办理任务！");
		}

		// Super users skip the lock check and can complete a task that another user has locked.
		if (!cmd.isSuperUser()) {
			StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.isLockByUserId");
			String lockUser = bpmTaskRepository.isLockByUserId(cmd.getTaskId(),
					cmd.getCurUser());
			// A non-empty result is treated as the id of the user holding the lock and blocks
			// completion.
			if (StringUtil.isNotEmpty(lockUser)) {
				APIResult<PartyUserPo> userResult = partyUserService.get(lockUser);
				if(userResult.isSuccess()){
					// If the lookup succeeds but returns no user, the message shows "未知" in place
					// of a name; a failed lookup rethrows the service's cause instead.
					String userName = BeanUtils.isEmpty(userResult.getData())?"未知":userResult.getData().getFullname();
					throw new BaseException("任务已被【"+userName+"】锁定！");
				}else{
					throw new BaseException(userResult.getCause());
				}
			}
		}

		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.isCandidate");
		// A user who is not a candidate is not rejected; the command is flagged as interposing and
		// completion continues.
		if (!bpmTaskRepository.isCandidate(cmd.getTaskId(), cmd.getCurUser())) {
			cmd.setIsInterpose(true);
		}

		// The command is put in the context before the events and handler run so they can read it;
		// the last two calls in this method remove it.
		BpmnContextUtil.setActionCmd(cmd);

		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.getTransitVars");
		// The caller must have stored an IBpmTask under "bpmTask_" in the transit variables, since
		// its task id is read without a null check.
		IBpmTask bpmTask = (IBpmTask) cmd.getTransitVars("bpmTask_");
		BpmDelegateTask task = null;
		// task stays null when the id is empty or zero, and the plugin session is then built
		// without a delegate task.
		if (!StringValidator.isZeroEmpty(bpmTask.getTaskId())) {
			StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.getByTaskId");
			task = natTaskService.getByTaskId(bpmTask.getTaskId());
		}


		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.getDoNextEvent.PREV");
		// Listeners get the command with AopType.PREV before the handler runs and with
		// AopType.POST after it returns.
		AppUtil.publishEvent(getDoNextEvent(cmd, AopType.PREV));

		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.buildTaskActionPluginSession");
		TaskActionPluginSession taskActionPluginSession = bpmPluginSessionFactory
				.buildTaskActionPluginSession(task, taskCmd);
		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.getTaskActionHandler");
		ITaskActionHandler handler = taskActionHandlerConfig
				.getTaskActionHandler(taskCmd.getActionName());
		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.getTaskActionHandlerDef");
		ITaskActionHandlerDefine def = taskActionHandlerConfig
				.getTaskActionHandlerDef(taskCmd.getActionName());
		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.execute");
		// The handler and its definition are both looked up by action name, and the handler's
		// return value must be a Boolean for this cast to succeed.
		boolean result = (boolean) handler.execute(taskActionPluginSession, def);
		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.getDoNextEvent.POST");
		AppUtil.publishEvent(getDoNextEvent(cmd, AopType.POST));
		StopWatchUtil.stopAndStartNew("BpmTaskController","complete","finishTask.clearTaskByInstId");
		// Cleanup runs after the POST event, so listeners of both events can still read the
		// command from the context.
		BpmnContextUtil.clearTaskByInstId(taskCmd.getInstId());
		BpmnContextUtil.setActionCmd(taskCmd.getInstId(), null);

		return result;
	}

	public void finishTasks(TaskFinishCmd taskCmd){
		IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd) taskCmd;
		boolean result = false;
		// The ids are processed one at a time, and the loop stops at the first failure, after
		// earlier tasks have already gone through finishTask.
		String[] taskIds = StringUtil.split(cmd.getTaskIds(), ",");
		for (String taskId : taskIds) {
			try {
				BpmPermissionUtil.validatePression(taskId, cmd.getActionName(), cmd.getCurUser());
			} catch (Exception e) {
				// Any exception from the permission check is rethrown as a BaseException that
				// carries only the original message.
				throw new BaseException(e.getMessage());
			}
			// The same cmd object is reused for every id, so each pass overwrites task id,
			// business key, instance id and, when data exists, data mode and business data.
			cmd.setTaskId(taskId);
			BpmTaskPo po = bpmTaskRepository.getTaskId(taskId);
			// bpmInst is found by the engine instance id and supplies the business key and form
			// options; bpmProcessInstance is found by the process instance id and supplies the
			// business object data.
			IBpmProcInst bpmInst=bpmInstService.getProcInstByBpmnInst(po.getBpmnInstId());
			String procInstId=po.getProcInstId();
			IBpmProcInst bpmProcessInstance = bpmInstService.getProcInst(procInstId);
			DataObjectModel dataObject = bpmBoService.getDataObjectModelByInst(bpmProcessInstance);
			String busData = dataObject.getData();
			// When the instance has no business data, the data mode and business data are left as
			// they are for this task.
			if (StringUtil.isNotEmpty(busData)) {
				IBpmProcDefine<BpmProcExtendDefine> bpmProcessDef = bpmDefineReader.getBpmProcDefine(po.getProcDefId());
				BpmProcExtendDefine bpmProcExtendDefine = bpmProcessDef.getBpmProcExtendDefine();
				// Example: an INNER form with saveTable false gives "instance", with saveTable
				// true "table"; URL_LOAD gives "pair", FRAME gives "pk", and any other category
				// keeps the default "table".
				String dataSaveMode = "table";
				FormCategory formCategory = bpmProcExtendDefine.getGlobalForm().getType();
				if (FormCategory.INNER.equals(formCategory)) {
					ProcBoDefine boDef = bpmProcExtendDefine.getBoDefine();
					dataSaveMode = boDef.isSaveTable() ? "table" : "instance";
					// Form options are applied to the command only for INNER forms.
					bpmFormService.setFormOptions(cmd,po.getProcDefId(),po.getNodeId(),bpmInst);
				} else if (FormCategory.URL_LOAD.equals(formCategory)) {
					dataSaveMode = "pair";
				} else if (FormCategory.FRAME.equals(formCategory)) {
					dataSaveMode = "pk";
				}
				cmd.setDataMode(dataSaveMode);
				cmd.setBusData(busData);
			}
			cmd.setBusinessKey(bpmInst.getBizKey());
			cmd.setInstId(po.getProcInstId());
			// Each task completes through the full finishTask checks, so suspension, locks and
			// handler rules apply per task.
			result = finishTask(cmd);
			if (!result) {
				throw new BaseException("任务办理失败！");
			}
			// This runs only after finishTask has returned true, with the opinion, user and action
			// of the current task.
			bpmCommonStatmentService.updataTimes(cmd.getApprovalOpinion(), cmd.getCurUser(),cmd.getActionName());
			// finishTask has cleared the instance's command from the context, so cmd is read here.
			// A non-empty "rejectAfterExecutionId" left by the handler triggers the multi-instance
			// reject adjustment. This must happen before cleanVariables resets the shared command
			// for the next task.
			Object rejectAfterExecutionId = cmd.getTransitVars("rejectAfterExecutionId");
			if(rejectAfterExecutionId!=null && StringUtil.isNotEmpty(rejectAfterExecutionId.toString())){
				BpmExecUtil.multipleInstancesRejectAdjust(rejectAfterExecutionId.toString());
			}
			cmd.cleanVariables();
		}
	}

	/**
	 * 构建完成后的下一步事件
	 *
	 * @param cmd
	 *            完成任务命令
	 * @param aopType
	 *            切面类型
	 * @return DoNextEvent事件对象
	 */
	private ApplicationEvent getDoNextEvent(IbpsTaskFinishCmd cmd,
			AopType aopType) {
		// The event carries the command together with the aspect type, so listeners can tell the
		// call before the handler from the one after it.
		DoNextModel donextModel = new DoNextModel(cmd, aopType);
		return new DoNextEvent(donextModel);
	}

	public void create(BpmDelegateTask delegateTask) {
		// The converted task is cast to BpmTaskPo before it is handed to the domain object, so
		// convertTask must return that type.
		IBpmTask task = BpmUtil.convertTask(delegateTask);
		bpmTaskDomain.setData((BpmTaskPo)task);
		bpmTaskDomain.create();
	}

	public void remove(String taskId) {
		// Deletion goes through delByRelateTaskId, so records are matched by their related task
		// id.
		bpmTaskDomain.delByRelateTaskId(taskId);
	}


	public void delegate(String taskId, String toUser, String notifyType,String opinion,
                         String curUser) throws Exception {
	}

	public void delegateMore(String taskId, List<Map> userIds, String notifyType,String opinion,
                             Map<?, ?> curUser) throws Exception {
	}

	/**
	 * 终止流程
	 * @param taskId
	 * @param informType 通知类型
	 * @param cause 终止原因
	 * @throws Exception
	 */
	public void endProcByTaskId(String taskId, String informType,String cause,
			String curUser) throws Exception {
		// 根据taskId获取流程实例ID
		IBpmTask bpmTask = bpmTaskRepository.get(taskId);

		// The instance id comes from the task, and the top instance id comes from it; instList
		// then holds every instance found for that top id, so a subprocess task ends its whole
		// process tree.
		String instId = bpmTask.getProcInstId();
		// 根据流程实例ID获取到最上层的流程实例
		String topInstId = bpmApproveRepository.getTopInstId(instId);

		// 根据最上层的流程实例ID，获取符合该ID所有流程实例信息
		List<String> instList = bpmApproveRepository.getListByInstId(topInstId);

		// 删除Act_ru_execution表中对应的多条流程实例信息
		actExecutionDomain.delByInstList(instList);

		// 删除Act_ru_execution表中对应的一条流程实例信息
		actExecutionDomain.delete(instId);

		// 删除Bpm_task_agent表中对应的代理任务信息
		bpmTaskAssignDomain.delByInst(instList);

		// 删除Bpm_task_sign表中对应的加签任务信息
		bpmTaskSignDomain.delByInst(instList);

		// 删除Bpm_Task表中对应的任务信息
		bpmTaskDomain.delByInst(instList);

		// 更新Bpm_inst表中的流程实例状态
		bpmInstDomain.updateStatusByBpmnInstanceId(bpmTask.getBpmnInstId(),
				ProcInstStatus.STATUS_MANUAL_END.getKey(), curUser, "");

		// 更新流程审批历史
		bpmApproveDomain.updStatusByWait(instId, null,
				NodeStatus.MANUAL_END.getKey(), curUser);

		// 获取顶层流程实例
		IBpmProcInst procInst = bpmInstRepository.get(topInstId);

		List<String> userList = new ArrayList<String>();

		// The creator of the top instance is added only when a top instance id was found.
		if (topInstId != null) {
			String creater = procInst.getCreateBy();
			userList.add(creater);
		}
	}
}
