/*
 * Dispatches Activiti engine events by type to handlers that keep the module's instance, task,
 * approval and countersign records in step with the engine. The handlers share state through
 * process variables rather than fields: the bpm_inst id under BpmUtil.VAR_INST_ID, the signer list
 * under signUsers_ plus the node id, and the round id under signBatch_ plus the node id, so each
 * later event finds what earlier ones stored. The acting user and any node assignments come from
 * the action command registered for the instance, looked up through parent instances when the
 * instance has none. Work that must follow the engine's own handling is deferred to
 * command-context close listeners.
 */
package com.lc.ibps.bpmn.core.engine.event;

import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.constant.VoteResult;
import com.lc.ibps.bpmn.api.constant.VoteType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.CallSubProcEndEvent;
import com.lc.ibps.bpmn.api.event.CallSubProcStartEvent;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.SignService;
import com.lc.ibps.bpmn.core.xml.element.bpm.UserScriptType;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.nat.inst.ActDelegateExecution;
import com.lc.ibps.bpmn.nat.task.ActDelegateTask;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleQueryHelper;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.bpmn.service.impl.BpmTaskActionServiceImpl;
import com.lc.ibps.bpmn.utils.BpmApprovalUtil;
import com.lc.ibps.bpmn.utils.BpmIdentityUtil;
import com.lc.ibps.bpmn.utils.BpmUtil;
import com.lc.ibps.bpmn.utils.PluginContextUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.components.cache.CacheUtil;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.delegate.Expression;
import org.activiti.engine.delegate.VariableScope;
import org.activiti.engine.delegate.event.ActivitiActivityEvent;
import org.activiti.engine.delegate.event.ActivitiEntityEvent;
import org.activiti.engine.delegate.event.ActivitiEvent;
import org.activiti.engine.delegate.event.ActivitiEventListener;
import org.activiti.engine.impl.bpmn.behavior.MultiInstanceActivityBehavior;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.interceptor.CommandContextCloseListener;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.IdentityLinkEntity;
import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.task.IdentityLinkType;
import org.springframework.aop.framework.AopProxyUtils;

/**
 * <pre>
 * 描述：引擎到模块的桥：注册为流程引擎配置的事件监听（eventListeners），使引擎的运行同步到 bpm_* 表。
 * - 流程实例启动：bpm_inst 记录写上引擎实例ID；由引擎启动的实例（调用活动的子流程，或直接用引擎启动的流程）
 *   在这里生成 bpm_inst 记录，子流程同时发布 CallSubProcStartEvent（源为父流程调用节点的执行）；
 * - 会签（多实例用户任务）节点开始：没有会签人员变量 signUsers_节点ID 时按节点人员计算写入，开始新批次并生成会签记录；
 *   BPMN 中没有完成条件的，按节点的会签规则完成（SignCompletion）；会签任务创建时取得其序号（loopCounter）的会签记录；
 *   会签节点完成时记下规则决定的会签结果，关闭未投票任务的审批记录；
 * - 任务创建：按节点人员（含代理）生成流程任务、候选人与执行记录（BpmTask.createAndAssignUser），开启审批记录；
 * - 任务完成：任务的转交随之完成，关闭审批记录（状态、办理人、意见取本次办理命令）；任务删除（含完成）后、引擎命令结束前
 *   删除流程任务（BpmTaskActionServiceImpl.remove），网关汇聚等监听在完成过程中仍能读到它；
 *   任务生成与删除时实例列表缓存（BpmInstBuilder）中该实例失效；
 * - 节点的自定义脚本：实例启动时开始节点的 start、结束时结束节点的 end、任务创建时的 create、完成时的 complete；
 * - 流程实例结束：子流程先发布 CallSubProcEndEvent；bpm_inst 置为结束并与审批记录一起归档。
 * 监听中出错使引擎命令失败（整个事务回滚），bpm_* 表与引擎保持一致。
 * 依赖的对象在事件发生时从 Spring 上下文取（本监听在引擎配置创建时就要用到，不能注入）。
 * </pre>
 */
public class BpmEngineEventListener implements ActivitiEventListener {

	/** 会签节点的人员变量名前缀（流程变量 signUsers_节点ID，元素变量 assignee）。 */
	public static final String SIGN_USERS = "signUsers_";
	public static final String VAR_ASSIGNEE = "assignee";
	/** 会签批次的变量名前缀（流程变量 signBatch_节点ID）。 */
	public static final String SIGN_BATCH = "signBatch_";

	@Override
	public void onEvent(ActivitiEvent event) {
		// Only the event types listed are handled, and all others are ignored. ENTITY_DELETED
		// fires for every entity kind, so its case keeps only tasks.
		switch (event.getType()) {
		case PROCESS_STARTED:
			ExecutionEntity processInstance = (ExecutionEntity) ((ActivitiEntityEvent) event).getEntity();
			onProcessStarted(processInstance);
			// Start scripts run for the definition's initial activity, that is the start event.
			// They see the instance variables as they stand after onProcessStarted has stored the
			// instance ids.
			runScripts(processInstance.getProcessDefinitionId(), processInstance.getProcessDefinition().getInitial().getId(),
					UserScriptType.START, processInstance.getVariables());
			break;
		case ACTIVITY_STARTED:
			onActivityStarted((ActivitiActivityEvent) event);
			break;
		case ACTIVITY_COMPLETED:
			onActivityCompleted((ActivitiActivityEvent) event);
			break;
		case TASK_CREATED:
			onTaskCreated((TaskEntity) ((ActivitiEntityEvent) event).getEntity());
			break;
		case TASK_COMPLETED:
			onTaskCompleted((TaskEntity) ((ActivitiEntityEvent) event).getEntity());
			break;
		case ENTITY_DELETED:
			Object entity = ((ActivitiEntityEvent) event).getEntity();
			if (entity instanceof TaskEntity) {
				onTaskDeleted((TaskEntity) entity);
			}
			break;
		case PROCESS_COMPLETED:
			onProcessCompleted((ExecutionEntity) ((ActivitiEntityEvent) event).getEntity());
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isFailOnException() {
		// Returning true makes the engine rethrow any exception from a handler instead of logging
		// it, so a failure in any handler fails the engine command.
		return true;
	}

	// ---------------------------------------------------------------- process start

	private void onProcessStarted(ExecutionEntity processInstance) {
		// A super execution means a call activity started this instance. That path creates its own
		// record and returns.
		ExecutionEntity superExecution = processInstance.getSuperExecution();
		if (superExecution != null) {
			startSubInst(processInstance, superExecution);
			return;
		}
		BpmInstRepository bpmInstRepository = AppUtil.getBean(BpmInstRepository.class);
		// An instance started through the module already carries its bpm_inst id in the variables,
		// so its record only needs the engine instance id.
		Object instId = processInstance.getVariable(BpmUtil.VAR_INST_ID);
		BpmInstPo inst = instId == null ? null : bpmInstRepository.get(instId.toString());
		if (inst == null) {
			// Started straight through the engine: the instance gets its record here.
			inst = createInst(processInstance, null);
			// Later events of this instance read these variables to find the record. The value 0
			// marks a top-level instance, matching the parentInstId that createInst writes when
			// there is no parent.
			processInstance.setVariable(BpmUtil.VAR_INST_ID, inst.getId());
			processInstance.setVariable(BpmUtil.VAR_PARENT_INST_ID, "0");
			return;
		}
		// The record is written only when the stored engine id differs from this instance's id, so
		// starts whose ids already match cause no update.
		if (!processInstance.getId().equals(inst.getBpmnInstId())) {
			inst.setBpmnInstId(processInstance.getId());
			bpmInstRepository.newInstance(inst).update(inst);
		}
	}

	/**
	 * 调用活动启动的子流程：生成子流程的 bpm_inst（父实例为调用节点所在的实例），写入子流程变量
	 * instanceId_、parentInstanceId_，发布 CallSubProcStartEvent。
	 */
	private void startSubInst(ExecutionEntity processInstance, ExecutionEntity superExecution) {
		// The parent bpm_inst id is read from the calling execution. Without one, the sub-instance
		// is created as a top-level record with parentInstId 0.
		Object parentId = superExecution.getVariable(BpmUtil.VAR_INST_ID);
		BpmInstPo parent = parentId == null ? null : AppUtil.getBean(BpmInstRepository.class).get(parentId.toString());
		BpmInstPo inst = createInst(processInstance, parent);
		// Both ids are set locally on the sub-instance, for its own later events to read.
		processInstance.setVariableLocal(BpmUtil.VAR_INST_ID, inst.getId());
		processInstance.setVariableLocal(BpmUtil.VAR_PARENT_INST_ID, inst.getParentInstId());

		// The approval record made by the start listener takes its auditor from these variables.
		ActionCmd cmd = parent == null ? null : findActionCmd(parent.getId());
		// The variables are overwritten only when the command found through the parent chain names
		// a user. Otherwise the calling execution keeps the values it already had.
		if (cmd != null && StringUtil.isNotEmpty(cmd.getCurUser())) {
			superExecution.setVariable("curUser", cmd.getCurUser());
			superExecution.setVariable("curUserName", getFullname(cmd.getCurUser()));
		}
		// The event is published only after the sub-instance record exists and its id variables
		// are set.
		AppUtil.publishEvent(new CallSubProcStartEvent(new ActDelegateExecution(superExecution)));
	}

	/** 为引擎实例生成运行中的 bpm_inst 记录；有父实例时业务主键、发起人随父实例。 */
	private BpmInstPo createInst(ExecutionEntity processInstance, BpmInstPo parent) {
		// This lookup may find no record. In that case the engine definition id serves as the
		// title, and no definition fields or subject rule are set.
		BpmDefinePo def = AppUtil.getBean(BpmDefineRepository.class).getByBpmnDefId(processInstance.getProcessDefinitionId());
		ActionCmd cmd = parent == null ? null : findActionCmd(parent.getId());
		// For a sub-instance the user comes from the parent's or an ancestor's action command. For
		// a top-level instance, or when no command is found, it comes from the web context.
		String curUser = cmd != null ? cmd.getCurUser() : ContextUtil.getCurrentUserId();

		BpmInstPo inst = new BpmInstPo();
		inst.setId(UniqueIdUtil.getId());
		inst.setBpmnDefId(processInstance.getProcessDefinitionId());
		inst.setBpmnInstId(processInstance.getId());
		// A non-empty engine business key wins, and a sub-instance without one inherits the
		// parent's. A top-level instance keeps the engine key even when it is empty.
		inst.setBizKey(StringUtil.isNotEmpty(processInstance.getBusinessKey()) || parent == null ? processInstance.getBusinessKey() : parent.getBizKey());
		inst.setStatus(ProcInstStatus.STATUS_RUNNING.getKey());
		// The creator follows the same rule: a sub-instance with no resolved user gets the
		// parent's createBy, and its display name is looked up from that id.
		inst.setCreateBy(StringUtil.isNotEmpty(curUser) || parent == null ? curUser : parent.getCreateBy());
		inst.setCreator(getFullname(inst.getCreateBy()));
		inst.setCreateTime(new Date());
		inst.setParentInstId(parent == null ? "0" : parent.getId());
		inst.setIsFormal(parent == null ? "Y" : parent.getIsFormal());
		inst.setIsForbidden(0);
		String title = processInstance.getProcessDefinitionId();
		String rule = null;
		if (def != null) {
			inst.setProcDefId(def.getId());
			inst.setProcDefKey(def.getDefKey());
			inst.setProcDefName(def.getName());
			inst.setTypeId(def.getTypeId());
			title = def.getName();
			IBpmProcDefine<BpmProcExtendDefine> procDefine = AppUtil.getBean(IBpmDefineReader.class).getBpmProcDefine(def.getId());
			if (procDefine != null && procDefine.getBpmProcExtendDefine() != null) {
				rule = procDefine.getBpmProcExtendDefine().getExtendAttributes().getSubjectRule();
			}
		}
		// The subject rule sees a copy of the instance variables plus title, startorName and
		// businessKey. These three keys override same-named process variables only in the copy.
		Map<String, Object> vars = new HashMap<String, Object>(processInstance.getVariables());
		vars.put("title", title);
		vars.put("startorName", inst.getCreator());
		vars.put("businessKey", inst.getBizKey());
		// Without a rule the subject is the title, which is the definition name or, with no
		// definition record, the engine definition id.
		inst.setSubject(StringUtil.isEmpty(rule) ? title : BpmUtil.getTitleByRule(rule, vars));
		AppUtil.getBean(BpmInstRepository.class).newInstance(inst).create();
		return inst;
	}

	// ---------------------------------------------------------------- sign node start

	/**
	 * 会签节点（多实例用户任务）开始时：没有人员变量 signUsers_节点ID 的，按节点人员（命令指定或人员规则）
	 * 展开为用户写入，每个用户一个实例（BPMN 中以 ${signUsers_节点ID} 为集合、assignee 为元素变量）；
	 * 开始新的会签批次（变量 signBatch_节点ID），为每个会签人生成会签记录（未投票），投票时填写。
	 */
	private void onActivityStarted(ActivitiActivityEvent event) {
		// Only user tasks can be countersign nodes here, so every other activity returns at once.
		if (!"userTask".equals(event.getActivityType())) {
			return;
		}
		// The event carries only ids, so the execution is fetched through the current command
		// context. This handler therefore has to run inside an engine command.
		ExecutionEntity execution = Context.getCommandContext().getExecutionEntityManager().findExecutionById(event.getExecutionId());
		ActivityImpl activity = execution == null ? null : execution.getActivity();
		if (activity == null || !(activity.getActivityBehavior() instanceof MultiInstanceActivityBehavior)) {
			return;
		}
		// Instances without a module record, whether the id variable is missing or no row is
		// found, get no signers or sign records.
		Object instId = execution.getVariable(BpmUtil.VAR_INST_ID);
		BpmInstPo inst = instId == null ? null : AppUtil.getBean(BpmInstRepository.class).get(instId.toString());
		if (inst == null) {
			return;
		}
		String nodeId = activity.getId();
		MultiInstanceActivityBehavior behavior = (MultiInstanceActivityBehavior) activity.getActivityBehavior();
		// The engine starts the activity again for each further instance (loopCounter set): same round.
		if (execution.getVariableLocal(behavior.getCollectionElementIndexVariable()) != null) {
			return;
		}
		// The condition is set on the activity's behavior object, which the engine reuses for
		// later executions of this activity. After that the null check fails, so it is installed
		// once. It is only installed when the BPMN has no condition and the instance knows its
		// definition.
		if (behavior.getCompletionConditionExpression() == null && StringUtil.isNotEmpty(inst.getProcDefId())) {
			behavior.setCompletionConditionExpression(new SignCompletion(inst.getProcDefId(), nodeId));
		}
		// The signers may already be present, for example from an earlier round of this node,
		// since the variable is never cleared here. Such a round reuses the same signers instead
		// of recomputing them.
		Object signers = execution.getVariable(SIGN_USERS + nodeId);
		if (signers == null) {
			List<BpmIdentity> identities = getNodeIdentities(inst, nodeId, execution.getVariables());
			ArrayList<BpmIdentity> users = new ArrayList<BpmIdentity>();
			// The extract service expands the node's identities into individual user maps. Each
			// map's id and name become one employee identity, in the service's order.
			for (Map<String, String> user : AppUtil.getBean(BpmIdentityExtractService.class).extractUser(identities)) {
				users.add(new DefaultBpmIdentity(user.get("id"), user.get("name"), DefaultBpmIdentity.TYPE_EMPLOYEE));
			}
			execution.setVariable(SIGN_USERS + nodeId, users);
			signers = users;
		}
		// A new countersign round: its batch, and one sign record per signer (index = loopCounter)
		// that the signer's vote fills in.
		String batch = UniqueIdUtil.getId();
		// Each round gets a fresh batch id. SignCompletion and onActivityCompleted read it to find
		// only this round's records.
		execution.setVariable(SIGN_BATCH + nodeId, batch);
		// A signers value that is not a collection, such as a single id, still gets a batch but no
		// sign records.
		if (!(signers instanceof Collection)) {
			return;
		}
		BpmTaskSignRepository bpmTaskSignRepository = AppUtil.getBean(BpmTaskSignRepository.class);
		int index = 0;
		for (Object signer : (Collection<?>) signers) {
			BpmTaskSignPo sign = new BpmTaskSignPo();
			sign.setId(UniqueIdUtil.getId());
			sign.setDefId(execution.getProcessDefinitionId());
			sign.setInstId(inst.getId());
			sign.setActInstId(execution.getProcessInstanceId());
			sign.setNodeId(nodeId);
			// Identity objects give their id, and any other value, such as a plain user-id string,
			// is stored through String.valueOf.
			sign.setQualifiedId(signer instanceof BpmIdentity ? ((BpmIdentity) signer).getId() : String.valueOf(signer));
			// Every record starts as not voted. SignCompletion counts any record whose result
			// differs from this one as a cast vote.
			sign.setVoteResult(VoteResult.NO.getKey());
			// The index follows collection order 0, 1, 2 and so on, the same order in which the
			// engine numbers its loop instances. onTaskCreated uses it to attach each task to its
			// record.
			sign.setIndex(index++);
			sign.setBatch(batch);
			sign.setCreateTime(new Date());
			bpmTaskSignRepository.newInstance(sign).create();
		}
	}

	/**
	 * 会签节点完成时：按会签规则决定的结果（SignCompletion.getResult）记到本批次各会签记录（SignService.setSignResult），
	 * 未投票即被引擎删除的会签任务，其待审批记录以完成状态关闭。
	 */
	private void onActivityCompleted(ActivitiActivityEvent event) {
		ExecutionEntity execution = Context.getCommandContext().getExecutionEntityManager().findExecutionById(event.getExecutionId());
		// isSign checks that the execution's current activity is multi-instance, so completions of
		// other activities exit here.
		if (execution == null || !isSign(execution)) {
			return;
		}
		String nodeId = event.getActivityId();
		Object instId = execution.getVariable(BpmUtil.VAR_INST_ID);
		Object batch = execution.getVariable(SIGN_BATCH + nodeId);
		BpmInstPo inst = instId == null ? null : AppUtil.getBean(BpmInstRepository.class).get(instId.toString());
		if (inst == null || batch == null) {
			return;
		}
		List<BpmTaskSignPo> signs = AppUtil.getBean(BpmTaskSignRepository.class).findByBatch(batch.toString());
		// The rule comes from the cached definition. Without a rule, or while the result is still
		// undecided, no result is written, but waiting approvals are still closed below.
		SignRule rule = SignCompletion.getRule(inst.getProcDefId(), nodeId);
		String result = rule == null ? null : SignCompletion.getResult(rule, signs);
		for (BpmTaskSignPo sign : signs) {
			// Records without a task id are skipped, such as later signers of a sequential round
			// whose task was never created.
			if (result != null && StringUtil.isNotEmpty(sign.getTaskId())) {
				AppUtil.getBean(SignService.class).setSignResult(sign.getTaskId(), sign.getIndex(), result);
			}
		}
		// This applies to every approval of this node and instance that is still waiting, whatever
		// the rule decided.
		AppUtil.getBean(BpmApproveRepository.class).newInstance().updStatusByWait(inst.getId(), nodeId, NodeStatus.COMPLETE.getKey(), null);
	}

	// ---------------------------------------------------------------- task create

	private void onTaskCreated(TaskEntity taskEntity) {
		// Tasks not bound to an execution are ignored, and the completion and deletion handlers
		// use the same guard.
		if (taskEntity.getExecutionId() == null) {
			return;
		}
		Object instId = taskEntity.getVariable(BpmUtil.VAR_INST_ID);
		BpmInstPo inst = instId == null ? null : AppUtil.getBean(BpmInstRepository.class).get(instId.toString());
		if (inst == null) {
			return;
		}
		ActDelegateTask delegateTask = new ActDelegateTask(taskEntity);
		Map<String, Object> vars = delegateTask.getVariables();
		// The create script runs before any task or approval rows exist. It receives a copy of the
		// variables, so changes it makes to that map are not seen by the identity lookups below.
		runScripts(taskEntity.getProcessDefinitionId(), taskEntity.getTaskDefinitionKey(), UserScriptType.CREATE, vars);
		List<BpmIdentity> identities = getTaskIdentities(taskEntity, inst, vars);
		// Agents are resolved using the process definition key and the task variables.
		// createAndAssignUser receives both the direct identities and this map.
		Map<String, List<BpmIdentity>> agentIdentityMap = BpmIdentityUtil.buildAgentIdentityMap(identities, inst.getProcDefKey(), vars);
		ActionCmd cmd = findActionCmd(inst.getId());
		// The acting user comes from the instance's or an ancestor's command, otherwise from the
		// web context.
		String curUserId = cmd != null ? cmd.getCurUser() : ContextUtil.getCurrentUserId();

		BpmTask bpmTask = AppUtil.getBean(BpmTask.class);
		bpmTask.createAndAssignUser(delegateTask, identities, curUserId, agentIdentityMap);
		cleanInstCache(inst.getId());

		// A countersign task takes over the sign record of its index (loopCounter) in the current batch;
		// tasks added by addSignTask have no index yet and get their record there.
		Object index = taskEntity.getExecution().getVariable("loopCounter");
		Object batch = taskEntity.getExecution().getVariable(SIGN_BATCH + taskEntity.getTaskDefinitionKey());
		// All three conditions must hold: a loopCounter, a batch for this node, and a
		// multi-instance activity. For example, loopCounter 2 attaches the task to the third
		// record of the current batch.
		if (index instanceof Integer && batch != null && isSign(taskEntity.getExecution())) {
			AppUtil.getBean(BpmTaskSign.class).setSequentialTaskId(batch.toString(), (Integer) index, taskEntity.getId());
		}

		// The approval row gets its own id and lists the computed executors as a JSON array.
		// onTaskCompleted later looks it up by task id with PENDING status.
		BpmApprovePo approve = BpmApprovalUtil.buildTaskBpmApproval(delegateTask, inst.getId());
		approve.setId(UniqueIdUtil.getId());
		approve.setQualfieds(BpmIdentityUtil.buildQualfiedExecutorsJsonArrStr(identities));
		AppUtil.getBean(BpmApproveRepository.class).newInstance(approve).create();
	}

	/**
	 * 任务的执行人：会签实例的 assignee；否则为节点人员（命令为该节点指定的执行人，或节点的人员规则）；
	 * 都没有时取引擎任务上的处理人与候选人（BPMN 中的 activiti:assignee 等）。
	 */
	private List<BpmIdentity> getTaskIdentities(TaskEntity taskEntity, BpmInstPo inst, Map<String, Object> vars) {
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		ExecutionEntity execution = taskEntity.getExecution();
		boolean sign = isSign(execution);
		// Only countersign executions read the local element variable, which holds one signer
		// taken from the signUsers_ list.
		Object assignee = sign ? execution.getVariableLocal(VAR_ASSIGNEE) : null;
		// A BpmIdentity is used as it is, and a non-empty string is treated as a user id.
		if (assignee instanceof BpmIdentity) {
			identities.add((BpmIdentity) assignee);
			return identities;
		}
		if (assignee instanceof String && StringUtil.isNotEmpty((String) assignee)) {
			identities.add(DefaultBpmIdentity.getIdentityByUserId((String) assignee));
			return identities;
		}
		// Only when neither the command nor the rules yield anyone are the engine's own assignee
		// and candidate links consulted.
		identities.addAll(getNodeIdentities(inst, taskEntity.getTaskDefinitionKey(), vars));
		if (!identities.isEmpty()) {
			return identities;
		}
		if (StringUtil.isNotEmpty(taskEntity.getAssignee())) {
			identities.add(DefaultBpmIdentity.getIdentityByUserId(taskEntity.getAssignee()));
		}
		// Only candidate links count. A user link becomes a user identity, and a group link
		// becomes a party identity of org group type, so candidate group G1 gives party G1 of type
		// org.
		for (IdentityLinkEntity link : taskEntity.getIdentityLinks()) {
			if (!IdentityLinkType.CANDIDATE.equals(link.getType())) {
				continue;
			}
			if (link.getUserId() != null) {
				identities.add(DefaultBpmIdentity.getIdentityByUserId(link.getUserId()));
			} else if (link.getGroupId() != null) {
				BpmIdentity group = new DefaultBpmIdentity(link.getGroupId(), null, "party");
				group.setGroupType("org");
				identities.add(group);
			}
		}
		return identities;
	}

	/** 节点人员：本实例的动作命令为该节点指定的执行人优先，否则按节点的人员规则计算。 */
	private List<BpmIdentity> getNodeIdentities(BpmInstPo inst, String nodeId, Map<String, Object> vars) {
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		// This is a direct lookup for this instance only. Unlike findActionCmd, it does not climb
		// to parent instances.
		ActionCmd cmd = BpmnContextUtil.getActionCmd(inst.getId());
		// Both command types carry a map from node id to chosen identities, and any other command
		// type contributes none.
		Map<String, List<BpmIdentity>> specified = cmd instanceof IbpsTaskFinishCmd ? ((IbpsTaskFinishCmd) cmd).getBpmIdentities()
				: cmd instanceof IbpsProcInstCmd ? ((IbpsProcInstCmd) cmd).getBpmIdentities() : null;
		// An empty list for the node counts as no choice and falls through to the rules.
		if (specified != null && BeanUtils.isNotEmpty(specified.get(nodeId))) {
			identities.addAll(specified.get(nodeId));
			return identities;
		}
		IBpmNodeDefine nodeDef = StringUtil.isEmpty(inst.getProcDefId()) ? null
				: AppUtil.getBean(IBpmDefineReader.class).getNode(inst.getProcDefId(), nodeId);
		// This branch also covers a blank procDefId or a definition without this node, and both
		// give an empty list.
		if (!(nodeDef instanceof BaseNodeDefine)) {
			return identities;
		}
		UserAssignPluginContext ctx = PluginContextUtil.getPluginContext(((BaseNodeDefine) nodeDef).getBpmPluginContextList(),
				UserAssignPluginContext.class);
		// A missing userAssign plugin, or one with no rules, gives an empty list, so the caller
		// falls back to the engine's assignee and candidates.
		if (ctx == null || ctx.getDefine() == null || ctx.getDefine().getRuleList().isEmpty()) {
			return identities;
		}
		BpmUserCalcPluginSession session = AppUtil.getBean(BpmPluginSessionFactory.class).buildBpmUserCalcPluginSession(vars, null);
		identities.addAll(UserAssignRuleQueryHelper.query(ctx.getDefine().getRuleList(), session));
		return identities;
	}

	// ---------------------------------------------------------------- task complete / delete

	/**
	 * 任务的转交（BpmTaskChange.complete）以办理人完成，运行节点的任务完成后脚本；
	 * 关闭任务的审批记录：本次办理命令办理的正是该任务时，状态取动作（动作名称即审批状态时用它，
	 * 驳回、驳回到发起人按动作类型，其余为同意），办理人、意见取命令；否则状态为完成，办理人为当前用户。
	 */
	private void onTaskCompleted(TaskEntity taskEntity) {
		if (taskEntity.getExecutionId() == null) {
			return;
		}
		Object instId = taskEntity.getVariable(BpmUtil.VAR_INST_ID);
		ActionCmd cmd = instId == null ? null : BpmnContextUtil.getActionCmd(instId.toString());
		// The command's details apply only when it is a finish command for this very task. If a
		// finish command for task A completes task B in the same engine command, B gets generic
		// values.
		IbpsTaskFinishCmd finishCmd = cmd instanceof IbpsTaskFinishCmd && taskEntity.getId().equals(((IbpsTaskFinishCmd) cmd).getTaskId())
				? (IbpsTaskFinishCmd) cmd : null;
		// The auditor is resolved in order: the finishing command's user, then the web-context
		// user, then the engine assignee.
		String auditor = finishCmd != null ? finishCmd.getCurUser() : ContextUtil.getCurrentUserId();
		if (StringUtil.isEmpty(auditor)) {
			auditor = taskEntity.getAssignee();
		}
		// 转交（交办、代理）随任务完成
		AppUtil.getBean(BpmTaskChange.class).complete(new ActDelegateTask(taskEntity), auditor);
		runScripts(taskEntity.getProcessDefinitionId(), taskEntity.getTaskDefinitionKey(), UserScriptType.COMPLETE, taskEntity.getVariables());
		BpmApproveRepository bpmApproveRepository = AppUtil.getBean(BpmApproveRepository.class);
		// A task without a pending approval still has its transfers completed and its scripts run,
		// and then stops here.
		BpmApprovePo approve = bpmApproveRepository.getByTaskId(taskEntity.getId(), NodeStatus.PENDING.getKey());
		if (approve == null) {
			return;
		}
		Date now = new Date();
		approve.setStatus(finishCmd != null ? getNodeStatus(finishCmd).getKey() : NodeStatus.COMPLETE.getKey());
		approve.setOpinion(finishCmd != null ? finishCmd.getApprovalOpinion() : null);
		approve.setAuditor(auditor);
		approve.setAuditorName(getFullname(auditor));
		approve.setCompleteTime(now);
		// The duration is in milliseconds: created at 10:00:00 and completed at 10:00:05 gives
		// 5000. A missing create time gives 0.
		approve.setDurMs(approve.getCreateTime() == null ? 0L : now.getTime() - approve.getCreateTime().getTime());
		BpmApprove domain = bpmApproveRepository.newInstance(approve);
		domain.update();
	}

	private NodeStatus getNodeStatus(IbpsTaskFinishCmd cmd) {
		// An action name equal to a NodeStatus key is used directly. Otherwise the action type
		// decides, and anything that is not a reject counts as agree.
		for (NodeStatus status : NodeStatus.values()) {
			if (status.getKey().equals(cmd.getActionName())) {
				return status;
			}
		}
		ActionType type = cmd.getActionType();
		if (ActionType.REJECT.equals(type)) {
			return NodeStatus.REJECT;
		}
		if (ActionType.REJECT_TO_START.equals(type)) {
			return NodeStatus.REJECT_TO_START;
		}
		return NodeStatus.AGREE;
	}

	/**
	 * 引擎删除任务（完成或其他原因）后，在引擎命令结束前删除对应的流程任务及其候选人。
	 */
	private void onTaskDeleted(TaskEntity taskEntity) {
		if (taskEntity.getExecutionId() == null) {
			return;
		}
		final String taskId = taskEntity.getId();
		// The instance is looked up now, while the entity is at hand, and the closing callback
		// only needs its id to clear the cache.
		final BpmInstPo inst = AppUtil.getBean(BpmInstRepository.class).getByInstId(taskEntity.getProcessInstanceId());
		// Each deleted task registers its own listener. Its closing callback removes the task and
		// clears the cache, and closed does nothing.
		Context.getCommandContext().addCloseListener(new CommandContextCloseListener() {
			@Override
			public void closing(CommandContext commandContext) {
				getBpmTaskActionService().remove(taskId);
				if (inst != null) {
					cleanInstCache(inst.getId());
				}
			}

			@Override
			public void closed(CommandContext commandContext) {
			}
		});
	}

	// ---------------------------------------------------------------- process end

	/**
	 * 流程实例结束：子流程先发布 CallSubProcEndEvent（源为父流程调用节点的执行）；
	 * bpm_inst 置为结束（结束时间、耗时秒数），审批记录与实例归档到历史表。
	 */
	private void onProcessCompleted(ExecutionEntity execution) {
		// Normalizing to the process instance makes the handler work whether the event entity is
		// the instance or a child execution. The end script uses the ending execution's activity
		// id.
		ExecutionEntity processInstance = execution.getProcessInstance();
		ExecutionEntity superExecution = processInstance.getSuperExecution();
		if (superExecution != null) {
			// The command must be shared before publishing, because the parent continues under it
			// when the end event is handled.
			shareActionCmd(processInstance, superExecution);
			AppUtil.publishEvent(new CallSubProcEndEvent(new ActDelegateExecution(superExecution)));
		}
		runScripts(processInstance.getProcessDefinitionId(), execution.getActivityId(), UserScriptType.END, processInstance.getVariables());
		BpmInstRepository bpmInstRepository = AppUtil.getBean(BpmInstRepository.class);
		// The record is found by engine instance id. Instances without one stop here, after
		// scripts and events have run.
		BpmInstPo inst = bpmInstRepository.getByInstId(processInstance.getId());
		if (inst == null) {
			return;
		}
		String instId = inst.getId();
		ActionCmd cmd = findActionCmd(instId);
		String curUser = cmd != null ? cmd.getCurUser() : ContextUtil.getCurrentUserId();
		Date now = new Date();
		inst.setStatus(ProcInstStatus.STATUS_END.getKey());
		inst.setEndTime(now);
		inst.setUpdateBy(curUser);
		inst.setUpdateTime(now);
		// The duration is in whole seconds, unlike the millisecond approval durations, so 90500 ms
		// stores 90.
		inst.setDuration(inst.getCreateTime() == null ? 0L : (now.getTime() - inst.getCreateTime().getTime()) / 1000);
		BpmInst bpmInst = bpmInstRepository.newInstance(inst);
		bpmInst.update(inst);

		BpmApprove bpmApprove = AppUtil.getBean(BpmApproveRepository.class).newInstance();
		// Each history copy is made before the matching delete: approvals are archived and then
		// deleted, and then the instance is copied to history and deleted.
		bpmApprove.archiveHistory(instId);
		bpmApprove.delByInstId(instId);
		bpmInst.createHistory(instId);
		bpmInst.delete(instId);
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * 子流程结束后父流程在同一动作中继续流转：父实例没有动作命令时，到本引擎命令结束前以子流程的命令作为它的命令
	 * （子流程结束监听、父流程随后生成的任务与执行记录都按父实例取命令）。
	 */
	private void shareActionCmd(ExecutionEntity processInstance, ExecutionEntity superExecution) {
		Object parentId = superExecution.getVariable(BpmUtil.VAR_INST_ID);
		Object subId = processInstance.getVariable(BpmUtil.VAR_INST_ID);
		ActionCmd cmd = subId == null ? null : findActionCmd(subId.toString());
		// Nothing is shared when either id is missing, when the child has no command even through
		// its ancestors, or when the parent already has its own.
		if (parentId == null || cmd == null || BpmnContextUtil.getActionCmd(parentId.toString()) != null) {
			return;
		}
		final String id = parentId.toString();
		BpmnContextUtil.setActionCmd(id, cmd);
		// The command is cleared in closed, after the whole engine command, so every listener of
		// this command sees it but later commands do not.
		Context.getCommandContext().addCloseListener(new CommandContextCloseListener() {
			@Override
			public void closing(CommandContext commandContext) {
			}

			@Override
			public void closed(CommandContext commandContext) {
				BpmnContextUtil.setActionCmd(id, null);
			}
		});
	}

	/** 运行节点上该类型（UserScriptType）的自定义脚本，脚本变量为实例（或任务）的变量。 */
	private void runScripts(String bpmnDefId, String nodeId, UserScriptType type, Map<String, Object> vars) {
		// The module definition is found by the engine definition id. An unknown definition, or a
		// node that is not a BaseNodeDefine, runs nothing.
		BpmDefinePo def = AppUtil.getBean(BpmDefineRepository.class).getByBpmnDefId(bpmnDefId);
		IBpmNodeDefine node = def == null ? null : AppUtil.getBean(IBpmDefineReader.class).getNode(def.getId(), nodeId);
		if (!(node instanceof BaseNodeDefine)) {
			return;
		}
		for (UserScript script : ((BaseNodeDefine) node).getScripts()) {
			// Blank scripts are skipped. Each script gets its own copy of the variables, so one
			// script's changes to the map do not reach the next.
			if (type.value().equals(script.getScriptType()) && StringUtil.isNotBlank(script.getContent())) {
				AppUtil.getBean(GroovyScriptEngine.class).executeObject(script.getContent(), new HashMap<String, Object>(vars));
			}
		}
	}

	/** 实例列表（BpmInstBuilder）缓存的该实例失效：其当前节点随任务的生成与删除而变。 */
	private static void cleanInstCache(String instId) {
		CacheUtil.cleanCache(true, "bpm.inst.builder:" + instId + ":");
	}

	private static boolean isSign(ExecutionEntity execution) {
		// The decision rests on the execution's current activity behavior, not on the node
		// definition, and a null activity counts as not countersign.
		ActivityImpl activity = execution.getActivity();
		return activity != null && activity.getActivityBehavior() instanceof MultiInstanceActivityBehavior;
	}

	/**
	 * 会签节点的完成条件（BPMN 中没有设置时）：按本批次的会签记录与节点的会签规则决定。
	 * 决策类型的票数（同意或反对）达到票数（百分比时为人数的百分比，向上取整），或剩余票数已不可能达到时，
	 * 即已决策；后续模式为 complete 时决策即结束节点，否则（或没有规则时）所有人投票后结束。
	 */
	static class SignCompletion implements Expression {
		private static final long serialVersionUID = 1L;
		/**
		 * Only ids are held, and the rule and votes are read again on every evaluation, so new
		 * votes take effect at the next check.
		 */
		private final String procDefId;
		private final String nodeId;

		SignCompletion(String procDefId, String nodeId) {
			this.procDefId = procDefId;
			this.nodeId = nodeId;
		}

		@Override
		public Object getValue(VariableScope scope) {
			// With no batch the list is empty, and the condition is true at once, since 0 is at
			// least 0.
			Object batch = scope.getVariable(SIGN_BATCH + nodeId);
			List<BpmTaskSignPo> signs = batch == null ? new ArrayList<BpmTaskSignPo>()
					: AppUtil.getBean(BpmTaskSignRepository.class).findByBatch(batch.toString());
			int voted = 0;
			for (BpmTaskSignPo sign : signs) {
				voted += VoteResult.NO.getKey().equals(sign.getVoteResult()) ? 0 : 1;
			}
			SignRule rule = getRule(procDefId, nodeId);
			// Without a rule, or when the follow mode is not COMPLETE, the node ends only when
			// everyone has voted, so 3 of 4 voted gives false.
			if (voted >= signs.size() || rule == null || rule.getFollowMode() != FollowMode.COMPLETE) {
				return voted >= signs.size();
			}
			// In COMPLETE mode the node ends as soon as the result is decided, before every signer
			// has voted.
			return getResult(rule, signs) != null;
		}

		static SignRule getRule(String procDefId, String nodeId) {
			IBpmNodeDefine node = AppUtil.getBean(IBpmDefineReader.class).getNode(procDefId, nodeId);
			return node instanceof SignNodeDefine ? ((SignNodeDefine) node).getSignRule() : null;
		}

		/**
		 * 会签结果（投票结果的键）：决策类型的票数达到票数时为决策类型的票（同意 agree、反对 oppose），
		 * 剩余票数已不可能达到时为另一种；尚未决定时为null。
		 */
		static String getResult(SignRule rule, List<BpmTaskSignPo> signs) {
			int total = signs.size(), voted = 0, agree = 0, oppose = 0;
			for (BpmTaskSignPo sign : signs) {
				voted += VoteResult.NO.getKey().equals(sign.getVoteResult()) ? 0 : 1;
				agree += VoteResult.AGREE.getKey().equals(sign.getVoteResult()) ? 1 : 0;
				oppose += VoteResult.OPPOSE.getKey().equals(sign.getVoteResult()) ? 1 : 0;
			}
			// For PERCENT the need is the ceiling of total times amount over 100: 5 signers at 60
			// need 3, and 4 at 60 need ceil(2.4), which is 3. Otherwise the amount is an absolute
			// count.
			int need = rule.getVoteType() == VoteType.PERCENT ? (int) Math.ceil(total * rule.getVoteAmount() / 100.0) : rule.getVoteAmount();
			boolean refuse = rule.getDecideType() == DecideType.REFUSE;
			// Only votes of the decide type count toward the need.
			int count = refuse ? oppose : agree;
			if (count >= need) {
				return (refuse ? VoteResult.OPPOSE : VoteResult.AGREE).getKey();
			}
			// The decide type still wins if its count plus the unvoted signers can reach the need.
			// In agree mode with need 3 and 5 signers, 1 agree and 3 oppose gives 1 + 1 = 2 < 3,
			// so the result is oppose.
			return count + total - voted < need ? (refuse ? VoteResult.AGREE : VoteResult.OPPOSE).getKey() : null;
		}

		@Override
		public void setValue(Object value, VariableScope scope) {
		}

		@Override
		public String getExpressionText() {
			return "signRule(" + nodeId + ")";
		}
	}

	/** 流程实例的动作命令；实例本身没有时取上层实例的（子流程在父流程的动作中启动、流转）。 */
	private ActionCmd findActionCmd(String instId) {
		BpmInstRepository bpmInstRepository = AppUtil.getBean(BpmInstRepository.class);
		String id = instId;
		// The depth cap of 20 bounds the walk even if parent ids form a cycle. Grandchild to child
		// to top stops at the first instance that has a command.
		for (int depth = 0; depth < 20 && StringUtil.isNotEmpty(id); depth++) {
			ActionCmd cmd = BpmnContextUtil.getActionCmd(id);
			if (cmd != null) {
				return cmd;
			}
			BpmInstPo inst = bpmInstRepository.get(id);
			// A parent id of 0, or an empty one, marks the top of the chain, which ends the search
			// with null.
			if (inst == null || StringValidator.isZeroEmpty(inst.getParentInstId())) {
				return null;
			}
			id = inst.getParentInstId();
		}
		return null;
	}

	/**
	 * BpmTaskActionServiceImpl 的对象：remove 不在 BpmTaskActionService 接口上，事务代理（接口代理时）取其目标对象；
	 * 这里在引擎命令的事务之内调用。
	 */
	private BpmTaskActionServiceImpl getBpmTaskActionService() {
		Object bean = AppUtil.getBean(BpmTaskActionService.class);
		// getSingletonTarget returns null for a bean that is not a single-target proxy, and then
		// the bean itself is cast.
		Object target = AopProxyUtils.getSingletonTarget(bean);
		return (BpmTaskActionServiceImpl) (target != null ? target : bean);
	}

	private String getFullname(String userId) {
		if (StringUtil.isEmpty(userId)) {
			return null;
		}
		APIResult<PartyUserPo> result = AppUtil.getBean(IPartyUserService.class).get(userId);
		// A failed or empty lookup falls back to the id itself, so unknown user u1 gives u1. Only
		// an empty id gives null.
		return result.isSuccess() && result.getData() != null ? result.getData().getFullname() : userId;
	}
}
