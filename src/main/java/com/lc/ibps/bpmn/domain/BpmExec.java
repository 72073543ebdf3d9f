/*
 * Writes one bpm_exec row each time a process instance reaches a node: a task when it is created,
 * a gateway during a join, or the end of a called subprocess. Every row is built by newExec and
 * linked to its predecessor through parentId. getParentId resolves that link from the ActionCmd's
 * transit variables: first the gateway row stored under LAST_GATEWAY_EXEC, then the row of the
 * task being handled, and otherwise "0". Gateway rows may be stored back into the command, so
 * nodes reached later in the same action chain from them. Task rows start in the init status and
 * are closed later by the task action handlers.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.dao.BpmExecQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.utils.BpmExecUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.activiti.engine.impl.entity.SubProcessStartOrEndEventModel;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程执行记录（bpm_exec）领域对象：记录流程的执行栈。
 * 每到达一个节点（任务创建、网关汇聚、调用子流程结束）压入一条记录：节点、任务、状态、办理人，
 * 以及上一条记录（parentId，流程实例的第一条为"0"），即该节点是从哪个节点到达的。
 * 任务办理时记录被置为完成/驳回等状态，驳回处理沿 parentId 找回上一节点。
 * 记录不跨流程实例关联：子流程实例的第一条记录的 parentId 为"0"。
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmExec extends AbstractDomain<String, BpmExecPo> {

	/** 本次动作中最近压入的网关记录（传递变量），其后到达的节点以它为上一条记录 */
	public static final String LAST_GATEWAY_EXEC = "bpmExecGateway_";

	/**
	 * Parent id for a row with no predecessor in its own instance.
	 */
	private static final String ROOT = "0";

	@Resource
	private BpmExecDao bpmExecDao;
	@Resource
	private BpmExecQueryDao bpmExecQueryDao;
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	/**
	 * Maps an engine task id to the platform task in the gateway push.
	 */
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;

	@Override
	protected void init() {
		setDao(bpmExecDao);
	}

	/**
	 * 网关汇聚时压入网关记录（由网关汇聚事件监听器调用，delegateTask 是正在办理的任务）。
	 * 网关的节点ID、名称取自动作命令中被监听器改写的 "bpmTask_"，类型取监听器记下的网关类型
	 * （多实例子流程的开始/结束网关取子流程事件的类型）。记录直接为完成状态；
	 * 汇聚完成（GatewayMetJoinEvent）时，它成为本次动作之后到达节点的上一条记录。
	 */
	public void push(BpmDelegateTask delegateTask) {
		// A missing delegate task, platform task or action command each skips the row without
		// error, because node, type and parent all come from them.
		if (delegateTask == null) {
			return;
		}
		BpmTaskPo current = bpmTaskQueryDao.getByRelateTask(delegateTask.getId());
		if (current == null) {
			return;
		}
		String procInstId = current.getProcInstId();
		ActionCmd cmd = BpmnContextUtil.getActionCmd(procInstId);
		if (cmd == null) {
			return;
		}
		// The event type picks the transit variable that holds the gateway type:
		// GatewayMetNoteType on a completed join, GatewayUnmetNoteType otherwise.
		boolean met = "GatewayMetJoinEvent".equals(cmd.getTransitVars("CurrentEventType"));
		String nodeType = (String) cmd.getTransitVars(met ? "GatewayMetNoteType" : "GatewayUnmetNoteType");
		Object gateway = cmd.getTransitVars("bpmTask_");
		// Without a BpmTaskPo under bpmTask_, the row falls back to the handled task's node id and
		// name.
		String nodeId = gateway instanceof BpmTaskPo ? ((BpmTaskPo) gateway).getNodeId() : current.getNodeId();
		String nodeName = gateway instanceof BpmTaskPo ? ((BpmTaskPo) gateway).getName() : current.getName();
		Object model = cmd.getTransitVars("SubProcessStartOrEndEventModel");
		if (model instanceof SubProcessStartOrEndEventModel) {
			SubProcessStartOrEndEventModel sub = (SubProcessStartOrEndEventModel) model;
			// The subprocess event type wins only when the node id has exactly the form
			// type-nodeId of that event. For example, event type T with node n1 matches only the
			// id T-n1.
			if ((sub.getNoteType() + "-" + sub.getNodeId()).equals(nodeId)) {
				nodeType = sub.getNoteType();
			}
		}

		BpmExecPo po = newExec(procInstId, current.getBpmnInstId(), current.getProcDefId(), nodeId, nodeName, cmd);
		po.setNodeType(nodeType);
		po.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
		po.setEndTime(new Date());
		// The parent is resolved before the row is published, so a gateway row can never become
		// its own parent.
		po.setParentId(getParentId(cmd, procInstId));
		create(po);
		// Only a met join becomes the predecessor of later nodes. An unmet join is recorded but
		// leaves LAST_GATEWAY_EXEC unchanged.
		if (met) {
			cmd.addTransitVars(LAST_GATEWAY_EXEC, po);
		}
	}

	/**
	 * 任务创建时压入任务节点的记录（待执行状态）：会签节点记为多实例任务；候选人记入 qualfieds；
	 * 驳回（direct 方式）时记在执行上的 targetNodeId_ 记为目标节点并随即清除，
	 * 以便该节点办理后直接返回驳回发起的节点。上一条记录为本次动作的网关记录，否则为正在办理任务的记录。
	 */
	public void push(BpmDelegateTask delegateTask, BpmTaskPo task) {
		String procInstId = task.getProcInstId();
		// Unlike the gateway push, a missing command is tolerated here. newExec then uses the
		// context user, and the parent becomes "0".
		ActionCmd cmd = BpmnContextUtil.getActionCmd(procInstId);
		BpmExecPo po = newExec(procInstId, task.getBpmnInstId(), task.getProcDefId(), task.getNodeId(), task.getName(), cmd);

		// Without a procDefId, or when the node defines no type, the row is recorded as a user
		// task.
		IBpmNodeDefine nodeDef = StringUtil.isEmpty(task.getProcDefId()) ? null
				: AppUtil.getBean(IBpmDefineReader.class).getNode(task.getProcDefId(), task.getNodeId());
		boolean sign = nodeDef instanceof SignNodeDefine;
		po.setNodeType(sign ? NodeType.SIGNTASK.getKey()
				: (nodeDef != null && nodeDef.getType() != null ? nodeDef.getType().getKey() : NodeType.USERTASK.getKey()));
		po.setIsMulitiTask(sign ? (short) 1 : (short) 0);
		po.setTaskId(task.getId());
		po.setExecStatus(BpmExecPo.EXEC_STATUS_INIT);
		po.setQualfieds(toJson(task.getIdentityList()));
		if (delegateTask != null) {
			// token_ is stored as text, or as null when the execution has none.
			Object token = delegateTask.getVariable("token_");
			po.setToken(token == null ? null : token.toString());
			String executionId = delegateTask.getExecutionId();
			String targetNode = ContextVariableUtil.INSTANCE.getVariable(executionId, "targetNodeId_");
			// A target equal to the task's own node is neither recorded nor cleared, so a row
			// never points back at its own node.
			if (StringUtil.isNotEmpty(targetNode) && !targetNode.equals(task.getNodeId())) {
				po.setTargetNode(targetNode);
				ContextVariableUtil.INSTANCE.setVariable(executionId, "targetNodeId_", null);
			}
		}
		po.setParentId(getParentId(cmd, procInstId));
		create(po);
	}

	/**
	 * 调用子流程（单实例，或串行多实例的每一轮）结束时，在父流程实例中压入子流程结束网关的记录
	 * （节点ID为 subEndGateway-调用节点ID，完成状态），它成为其后到达节点的上一条记录。
	 */
	public void pushCallActivityEndGateWay(BpmDelegateExecution execution) {
		// The lookup is by engine instance id; if there is no platform instance, no row is
		// written.
		BpmInstPo inst = bpmInstQueryDao.getByInstId(execution.getBpmnInstId());
		if (inst == null) {
			return;
		}
		String procInstId = inst.getId();
		ActionCmd cmd = BpmnContextUtil.getActionCmd(procInstId);
		String nodeType = NodeType.SUBENDGATEWAY.getKey();
		// Example: a call activity callA named Approval gives the node id formed from
		// SUBENDGATEWAY's key followed by -callA, and the name Approval结束网关.
		BpmExecPo po = newExec(procInstId, execution.getBpmnInstId(), inst.getProcDefId(), nodeType + "-" + execution.getNodeId(),
				execution.getNodeName() + "结束网关", cmd);
		po.setNodeType(nodeType);
		po.setExecStatus(BpmExecPo.EXEC_STATUS_COMPLETE);
		po.setEndTime(new Date());
		String parentId = cmd == null ? null : getGatewayParentId(cmd, procInstId);
		if (parentId == null) {
			// The fallback parent is the row BpmExecUtil.latest picks from findByInstStatus called
			// with a null status, or "0" when that yields nothing.
			BpmExecPo last = BpmExecUtil.latest(bpmExecQueryDao.findByInstStatus(procInstId, null));
			parentId = last == null ? ROOT : last.getId();
		}
		po.setParentId(parentId);
		create(po);
		// The end-gateway row is published whenever a command exists, whereas the gateway push
		// publishes only met joins.
		if (cmd != null) {
			cmd.addTransitVars(LAST_GATEWAY_EXEC, po);
		}
	}

	private BpmExecPo newExec(String procInstId, String bpmnInstId, String procDefId, String nodeId, String nodeName, ActionCmd cmd) {
		BpmExecPo po = new BpmExecPo();
		// The id is assigned before saving, so the row can be published as a parent right after
		// create.
		po.setId(UniqueIdUtil.getId());
		po.setProcInstId(procInstId);
		po.setBpmnInstId(bpmnInstId);
		po.setProcDefId(procDefId);
		po.setNodeId(nodeId);
		po.setNodeName(nodeName);
		// The executor is the command's current user, or the logged-in context user when there is
		// no command.
		po.setExerId(cmd != null ? cmd.getCurUser() : ContextUtil.getCurrentUserId());
		// Interpose is 1 only for a TaskFinishCmd flagged as interpose; any other command, or
		// none, gives 0.
		po.setInterpose(cmd instanceof TaskFinishCmd && ((TaskFinishCmd) cmd).isInterpose() ? (short) 1 : (short) 0);
		return po;
	}

	private void create(BpmExecPo po) {
		bpmExecDao.create(po);
	}

	/**
	 * 新记录的上一条记录：本次动作的网关记录，其次是正在办理任务（"bpmTask_"）的记录；
	 * 都没有或不属于同一流程实例时为"0"。
	 */
	private String getParentId(ActionCmd cmd, String procInstId) {
		if (cmd == null) {
			return ROOT;
		}
		String parentId = getGatewayParentId(cmd, procInstId);
		if (parentId != null) {
			return parentId;
		}
		Object current = cmd.getTransitVars("bpmTask_");
		if (current instanceof IBpmTask) {
			BpmExecPo prev = bpmExecQueryDao.getByTaskId(((IBpmTask) current).getId());
			// The handled task's row counts only within the same instance. For example, a
			// parent-instance task being handled yields "0" for a row in its called subprocess.
			if (prev != null && procInstId.equals(prev.getProcInstId())) {
				return prev.getId();
			}
		}
		return ROOT;
	}

	private String getGatewayParentId(ActionCmd cmd, String procInstId) {
		Object gateway = cmd.getTransitVars(LAST_GATEWAY_EXEC);
		// The same-instance check stops a gateway row from one instance becoming the parent of a
		// row in another instance during the same command.
		if (gateway instanceof BpmExecPo && procInstId.equals(((BpmExecPo) gateway).getProcInstId())) {
			return ((BpmExecPo) gateway).getId();
		}
		return null;
	}

	/** 候选人列表转为 JSON：[{"id":..,"type":..,"groupType":..}]。 */
	private String toJson(List<BpmIdentity> identities) {
		// An empty candidate list stores null rather than an empty JSON array.
		if (BeanUtils.isEmpty(identities)) {
			return null;
		}
		JSONArray array = new JSONArray();
		for (BpmIdentity identity : identities) {
			JSONObject json = new JSONObject();
			json.put("id", identity.getId());
			json.put("type", identity.getType());
			// groupType is omitted when empty. For example, an employee identity is serialised as
			// {"id":"u1","type":"employee"}.
			if (StringUtil.isNotEmpty(identity.getGroupType())) {
				json.put("groupType", identity.getGroupType());
			}
			array.add(json);
		}
		return array.toString();
	}
}
