/*
 * Starts, looks up, suspends and resumes process instances, keeping the bpm_inst record and the
 * engine instance in step. startProcInst runs doStart in a TransactionTemplate. doStart resolves
 * the definition, stores the business data through BpmBoServiceImpl, creates bpm_inst and the
 * business relation, and starts the engine instance while the command is registered in
 * BpmnContextUtil for listeners. Suspend and recover share changeState, which checks the current
 * status and then switches the engine, bpm_inst and task states together.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmBusRelRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * <pre>
 * 描述：流程实例服务：启动已保存（并已发布到引擎）的流程定义的实例、查询实例、挂起与恢复。
 * 流程实例由两部分组成：bpm_inst 的记录（本模块的实例，ID 即流程实例ID）与引擎的流程实例（bpmnInstId）；
 * 引擎实例的流程变量 instanceId_ 指向 bpm_inst 的ID。
 * 启动、挂起、恢复在一个事务中进行（加入调用方的事务）；事务以编程方式开启，所以本服务不被代理，
 * 可按类取用（startProcInst 不在 BpmProcInstService 接口上）。
 * </pre>
 */
@Service
public class BpmProcInstServiceImpl implements BpmProcInstService {

	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private BpmBoServiceImpl bpmBoService;
	@Resource
	private BpmBusRelRepository bpmBusRelRepository;
	/**
	 * Used through TransactionTemplate, whose default propagation joins an existing transaction or
	 * opens a new one.
	 */
	@Resource
	private PlatformTransactionManager transactionManager;

	/**
	 * 启动流程实例：
	 * 1、按命令的定义ID（没有时按定义key的主版本）取流程定义，定义须已发布到引擎；
	 * 2、提交了业务数据时以定义绑定的业务对象存入表单服务（业务主键未给出时取数据的id），记下实例与业务数据的关联；
	 *    保存 bpm_inst 记录（运行状态，标题取命令中的标题，否则按定义的标题规则生成）；
	 * 3、命令作为本次动作的命令放入上下文，以命令的变量、业务主键启动引擎实例（变量 instanceId_ 为实例ID），
	 *    引擎创建任务时由引擎事件监听同步生成任务、审批记录与执行记录；
	 * 4、自动办理判断为跳过的任务。
	 */
	public IBpmProcInst startProcInst(final IbpsProcInstCmd cmd) {
		// A runtime exception from doStart rolls back the database work done in this transaction.
		return new TransactionTemplate(transactionManager).execute(status -> doStart(cmd));
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private IBpmProcInst doStart(IbpsProcInstCmd cmd) {
		// A definition id takes precedence; the flow key is used only when no id is given.
		BpmDefinePo def = StringUtil.isNotEmpty(cmd.getDefId()) ? bpmDefineRepository.getByDefId(cmd.getDefId())
				: bpmDefineRepository.getByDefKey(cmd.getFlowKey());
		if (BeanUtils.isEmpty(def)) {
			throw new BaseException("流程定义【" + (StringUtil.isNotEmpty(cmd.getDefId()) ? cmd.getDefId() : cmd.getFlowKey()) + "】不存在！");
		}
		// A definition without an engine definition id has not been deployed and cannot be
		// started.
		if (StringUtil.isEmpty(def.getBpmnDefId())) {
			throw new BaseException("流程定义【" + def.getName() + "】尚未发布！");
		}
		// A user given in the command overrides the user from the request context.
		String curUser = StringUtil.isNotEmpty(cmd.getCurUser()) ? cmd.getCurUser() : ContextUtil.getCurrentUserId();

		BpmInstPo inst = new BpmInstPo();
		// The generated id becomes both the bpm_inst id and the instanceId_ variable of the engine
		// instance.
		inst.setId(UniqueIdUtil.getId());
		inst.setProcDefId(def.getId());
		inst.setBpmnDefId(def.getBpmnDefId());
		inst.setProcDefKey(def.getDefKey());
		inst.setProcDefName(def.getName());
		inst.setTypeId(def.getTypeId());
		inst.setBizKey(cmd.getBusinessKey());
		inst.setDataMode(cmd.getDataMode());
		inst.setStatus(ProcInstStatus.STATUS_RUNNING.getKey());
		inst.setCreateBy(curUser);
		inst.setCreator(cmd.getCurUserName());
		inst.setCreateTime(new Date());
		// "0" marks a top-level instance; the same value is passed as the parent-instance
		// variable.
		inst.setParentInstId("0");
		inst.setIsFormal("Y");
		inst.setIsForbidden(0);
		// The submitted business data is stored with the definition's business object; a business
		// key is then the data's id when none was given.
		DataObjectModel dataObject = bpmBoService.createDataObject(def.getId(), cmd.getBusData());
		// Example: no business key was given and the stored data has id 123, so the business key
		// becomes "123".
		if (dataObject != null && StringUtil.isEmpty(inst.getBizKey()) && dataObject.get("id") != null) {
			inst.setBizKey(dataObject.get("id").toString());
		}
		if (dataObject != null) {
			// The subject is computed from the stored data: with its id, the form service replaces that instance.
			cmd.setBusData(dataObject.getData());
		}
		IBpmProcDefine procDefine = bpmDefineReader.getBpmProcDefine(def.getId());
		// Without a parsed definition the subject is the command's subject, or else the definition
		// name. Otherwise the repository computes it from the definition, command and instance.
		inst.setSubject(procDefine == null ? StringUtil.isNotEmpty(cmd.getSubject()) ? cmd.getSubject() : def.getName()
				: bpmInstRepository.getSubject((IBpmProcDefine<IBpmProcExtendDefine>) procDefine, cmd, inst));
		// Created before the engine starts, so listeners that run during the start can find the
		// record.
		bpmInstRepository.newInstance(inst).create();
		// The relation is written only when data was stored and a business key is known; it
		// records the business object code as the form identity.
		if (dataObject != null && StringUtil.isNotEmpty(inst.getBizKey())) {
			BpmBusRelPo rel = new BpmBusRelPo();
			rel.setBusinesskey(inst.getBizKey());
			rel.setFormIdentify(dataObject.getBoDef().getCode());
			rel.setProcDefId(def.getId());
			rel.setDefKey(def.getDefKey());
			rel.setProcInstId(inst.getId());
			rel.setCreateBy(curUser);
			rel.setCreateTime(inst.getCreateTime());
			bpmBusRelRepository.newInstance(rel).create();
		}

		String instId = inst.getId();
		cmd.setInstId(instId);
		// Whatever command was registered under this instance id is saved here and restored in
		// finally, so the context is left as it was found.
		ActionCmd outer = BpmnContextUtil.getActionCmd(instId);
		BpmnContextUtil.setActionCmd(instId, cmd);
		try {
			// Copied, so the command's own variable map is not changed by the added entries.
			Map<String, Object> vars = new HashMap<String, Object>(cmd.getVariables());
			vars.put(BpmUtil.VAR_INST_ID, instId);
			vars.put(BpmUtil.VAR_PARENT_INST_ID, "0");
			vars.put("startUser", curUser);
			vars.put("curUser", curUser);
			vars.put("curUserName", cmd.getCurUserName());
			if (StringUtil.isNotEmpty(inst.getBizKey())) {
				vars.put("businessKey", inst.getBizKey());
			}
			if (dataObject != null) {
				vars.put(BpmBoServiceImpl.VAR_BUS_DATA, dataObject.getData());
			}
			// Listeners create tasks and records during this call, reading the command from the
			// context.
			String bpmnInstId = runtimeService.startProcessInstanceById(def.getBpmnDefId(), inst.getBizKey(), vars).getId();
			// Set on the local object, which is returned only if re-reading the instance yields
			// nothing.
			inst.setBpmnInstId(bpmnInstId);

			// Runs while the command is still registered, so skipped tasks are completed with it.
			BpmUtil.executeSkipTask(instId, curUser);
		} finally {
			// Runs on success and on failure alike: it clears the cached tasks for the instance
			// and restores the earlier command.
			BpmnContextUtil.clearTaskByInstId(instId);
			BpmnContextUtil.setActionCmd(instId, outer);
		}
		IBpmProcInst started = getProcInst(instId);
		return started == null ? inst : started;
	}

	/**
	 * 流程实例是否挂起（按实例ID，bpm_inst 的ID）；实例不存在（包括已结束）时为false。
	 */
	@Override
	public boolean isSuspendByInst(String instId) {
		if (StringUtil.isEmpty(instId)) {
			return false;
		}
		BpmInstPo inst = bpmInstRepository.get(instId);
		// True only for the exact suspended status; a missing instance gives false.
		return inst != null && ProcInstStatus.STATUS_SUSPEND.getKey().equals(inst.getStatus());
	}

	/**
	 * 按实例ID取流程实例，运行中的没有时取历史（已结束的）实例。
	 */
	@Override
	public IBpmProcInst getProcInst(String procInstId) {
		if (StringUtil.isEmpty(procInstId)) {
			return null;
		}
		return bpmInstRepository.getBpmInstById(procInstId);
	}

	/**
	 * 按引擎流程实例ID取流程实例，运行中的没有时取历史（已结束的）实例。
	 */
	@Override
	public IBpmProcInst getProcInstByBpmnInst(String bpmnInstId) {
		if (StringUtil.isEmpty(bpmnInstId)) {
			return null;
		}
		BpmInstPo inst = bpmInstRepository.getByInstId(bpmnInstId);
		// Looks up the running instance first and falls back to the history lookup.
		return inst != null ? inst : bpmInstRepository.getHistoryByInstId(bpmnInstId);
	}

	/**
	 * 挂起流程实例（参数为引擎流程实例ID）：挂起引擎实例（其任务随之挂起），
	 * bpm_inst 状态改为挂起（记操作日志），实例的任务标记为挂起。
	 */
	@Override
	public void suspendProcInst(String bpmnInstId) {
		changeState(bpmnInstId, true);
	}

	/**
	 * 恢复挂起的流程实例（参数为引擎流程实例ID）：激活引擎实例，bpm_inst 状态改回运行中（记操作日志），任务取消挂起标记。
	 */
	@Override
	public void recoverProcInst(String bpmnInstId) {
		changeState(bpmnInstId, false);
	}

	private void changeState(final String bpmnInstId, final boolean suspend) {
		// Each state change runs inside its own template, joining the caller's transaction when
		// there is one.
		new TransactionTemplate(transactionManager).execute(status -> {
			doChangeState(bpmnInstId, suspend);
			return null;
		});
	}

	private void doChangeState(String bpmnInstId, boolean suspend) {
		// An empty id is treated the same as a missing instance.
		BpmInstPo inst = StringUtil.isEmpty(bpmnInstId) ? null : bpmInstRepository.getByInstId(bpmnInstId);
		if (inst == null) {
			throw new BaseException("流程实例不存在或已结束！");
		}
		String status = inst.getStatus();
		// Example: suspending an already suspended instance fails, and so does recovering a
		// running one.
		if (suspend && !ProcInstStatus.STATUS_RUNNING.getKey().equals(status)) {
			throw new BaseException("只有运行中的流程实例可以挂起！");
		}
		if (!suspend && !ProcInstStatus.STATUS_SUSPEND.getKey().equals(status)) {
			throw new BaseException("流程实例没有挂起！");
		}
		String curUser = ContextUtil.getCurrentUserId();
		if (suspend) {
			// The engine is switched first; if it throws, no status is updated and the transaction
			// rolls back.
			runtimeService.suspendProcessInstanceById(bpmnInstId);
		} else {
			runtimeService.activateProcessInstanceById(bpmnInstId);
		}
		BpmInst bpmInst = bpmInstRepository.newInstance(inst);
		// The status change is logged with the current user and an empty note.
		bpmInst.updateStatusByBpmnInstanceId(bpmnInstId,
				suspend ? ProcInstStatus.STATUS_SUSPEND.getKey() : ProcInstStatus.STATUS_RUNNING.getKey(), curUser, "");
		BpmTask bpmTask = bpmTaskRepository.newInstance();
		// The instance's tasks get the matching suspend or unsuspend flag.
		bpmTask.updateStatusByBpmnInstanceId(bpmnInstId, suspend ? BpmTaskPo.SUSPEND : BpmTaskPo.UNSUSPEND, curUser, "");
	}
}
