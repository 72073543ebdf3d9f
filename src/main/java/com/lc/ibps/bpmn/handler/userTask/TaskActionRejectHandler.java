/*
 * Processes a reject on a user task by sending the instance back to an earlier node.
 * preActionHandler runs pop, which takes the target node from the command's destination or, when
 * none is given, from the nearest earlier completed execution record that is not a gateway, and
 * then checks the current node's reject settings. It writes the target node, the token and
 * possibly the target's former handlers onto the shared IbpsTaskFinishCmd, marks the current
 * node's pending record as rejected and asks BpmExecService to create the return execution.
 * afterActionHandler then triggers the flow with that same command.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskActionRejectHandler extends AbstractTaskActionHandler{

	/** 提供本类的日志记录操作。 */
	protected static Logger logger = LoggerFactory.getLogger(TaskActionRejectHandler.class);
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmExec bpmExecDomain;
	
	@Resource
	private NatProInstService natProInstService;
	
	@Resource
	private BpmExecService bpmExecService;
	@Resource
	protected IBpmDefineReader bpmDefineReader;
	
	@Override
	public boolean isNeedCompleteTask() {
		// Returns true, marking reject as an action that completes the current task.
		return true;
	}
	
	public ActionType getActionType() {
		return ActionType.REJECT;
	}

	@Override
	public Short getExecStatus() {
		return BpmExecPo.EXEC_STATUS_REJECT;
	}
	
	@Override
	public void preActionHandler(TaskActionPluginSession pluginSession,ITaskActionHandlerDefine def) {
		pop(pluginSession);
	}
	/**
	 * 上一节点驳回：<br>
	 * 1、获取当前任务节点。<br>
	 * 2、由执行记录中获取驳回的目标节点。<br>
	 * 3、校验当前节点的驳回配置。<br>
	 * 4、更新当前执行记录为驳回状态。<br>
	 * 5、生成执行实体，并指向相关人员。<br>
	 * @param pluginSession 任务动作插件会话
	 */
	private void pop(TaskActionPluginSession pluginSession) {
		// 获取当前流程实例ID
		IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd )pluginSession.getTaskFinishCmd();
		String instId = cmd.getInstId();
 
		String destinationNode = cmd.getDestination();
		String destinationToken = "";
 
		// Hand mode comes from the transit variable "backHandMode", and an empty value falls back
		// to "direct", which later also decides whether "targetNodeId_" is set.
		String handMode = (String) cmd.getTransitVars("backHandMode");
		if (StringUtil.isEmpty(handMode)) {
			handMode = "direct";
		}
 
		IBpmTask task = (IBpmTask) cmd.getTransitVars("bpmTask_");

		String exeId = task.getExecId();
		// The execution's "token_" variable, or null when it is unset, serves both as the current
		// token and as the destination token once a target is found.
		Object objToken = natProInstService.getVariable(exeId, "token_");
		String currentToken = objToken != null ? objToken.toString() : null;

		BpmExecPo exec = null; // 当前节点待处理的执行记录
		exec = bpmExecRepository.getFirstByInstNodeStatus(instId, task.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
 
		// With no pending record on the current node, the task has already been handled, so the
		// reject is refused.
		if (exec == null) {
			throw new RuntimeException("任务已处理，不允许驳回!");
		}
 
		// Without an explicit destination, the target is searched backwards. With one, the
		// destination must have a completed record, or exec becomes null and the reject fails
		// below.
		if (StringUtil.isBlank(destinationNode)) {
			exec = getPrevProcExecNotReject(instId, task.getNodeId(),task.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
			if(BeanUtils.isNotEmpty(exec)) {
				destinationNode = exec.getNodeId();
				destinationToken = currentToken;
			}
		} else {
			exec = bpmExecRepository.getFirstByInstNodeStatus(instId, destinationNode, BpmExecPo.EXEC_STATUS_COMPLETE);
			if(BeanUtils.isNotEmpty(exec)) {
				destinationNode = exec.getNodeId();
				destinationToken = currentToken;
			}
		}
		
		if (exec == null) {
			throw new RuntimeException("第一个节点或该节点没有正常审批过无法驳回!");
		}
 
		IBpmNodeDefine currNode = this.bpmDefineReader.getNode(task.getProcDefId(), task.getNodeId());
		String rejectType = currNode.getLocalProperties().getRejectType();
		// Reject type "forbidden" (in any case) blocks every reject. Type "section" with a
		// non-blank list limits targets to its comma-separated node ids, compared exactly as split
		// with no trimming, so "A,B" allows A and B.
		if ("forbidden".equalsIgnoreCase(rejectType)) {
			throw new RuntimeException("本节点禁止驳回！");
		}
		String rejectSection = currNode.getLocalProperties().getRejectSection();
		if (StringUtil.isNotBlank(rejectType) && "section".equalsIgnoreCase(rejectType) && StringUtil.isNotBlank(rejectSection)) {
			List<String> sections =  Arrays.asList(rejectSection.split(","));
			if(!sections.contains(destinationNode)) {
				throw new RuntimeException("没有驳回到该节点的权限!");
			}
		}
		
		cmd.setDestination(destinationNode);
		cmd.setDestinationToken(destinationToken);
		// The target's former handlers are reused only when its record was neither interposed nor
		// multi-instance and hand mode is not "normal". Duplicates are dropped through a HashSet,
		// so their order is not kept.
		if(exec.getInterpose()==(short)0&&exec.getIsMulitiTask()==(short)0) {
			if(!"normal".equals(handMode)) {
				// 使用目标节点原办理人。
				List<BpmIdentity> identitys = bpmExecRepository.findBpmIdentityById(exec.getId());
				Set<BpmIdentity> uniqueSet = new HashSet<BpmIdentity>(identitys);
				identitys = new ArrayList<BpmIdentity>(uniqueSet);
				cmd.addBpmIdentity(exec.getNodeId(),identitys);
			}
		}

		// exec now holds the target record, so the current node's pending record is read again.
		BpmExecPo bpmExec=bpmExecRepository.getFirstByInstNodeStatus(instId,task.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);		
		// The action command stored for this instance supplies the acting user and the interpose
		// flag written onto the rejected record.
		TaskFinishCmd finishCmd=(TaskFinishCmd) BpmnContextUtil.getActionCmd(instId);
		// 更新当前执行实体的状态。 
		bpmExec.setEndTime(new Date());
		bpmExec.setExerId(finishCmd.getCurUser());
		bpmExec.setExecStatus(this.getExecStatus());
		if (finishCmd.isInterpose()) {
			bpmExec.setInterpose((short)1);
		} else {
			bpmExec.setInterpose((short)0);
		}
		// The updated record is saved through a domain object that the repository builds around
		// it.
		BpmExec bpmExecDomain = bpmExecRepository.newInstance(bpmExec);
		bpmExecDomain.update();
 
		// 生成执行实体，并指向相关人员。 
		this.bpmExecService.pop(instId, task.getNodeId(), currentToken, handMode, destinationNode, destinationToken, cmd.getCurUser());
		// Only in "direct" mode is the rejecting node's id stored as "targetNodeId_" on the
		// delegate task's execution.
		if("direct".equals(handMode)) {
			BpmDelegateTask delegateTask = pluginSession.getBpmDelegateTask();
			ContextVariableUtil.INSTANCE.setVariable(delegateTask.getExecutionId(), "targetNodeId_", task.getNodeId());
		}	
	}
	/**
	 * 查询上一步非退回的节点，如遇到网关或当前节点则继续向前查找状态为完成的节点
	 */
	private BpmExecPo getPrevProcExecNotReject(String instId,String nodeId,String currentNodeId,Short status) {
		// The first lookup uses the caller's status and every recursive step uses the completed
		// status. A gateway record, or a record on the node being searched from, is skipped by
		// recursing from its node. For example, with A, then exclusive gateway G, then current
		// node B, the lookup from B finds G, and the recursion from G returns A. An empty result
		// is returned unchanged.
		BpmExecPo exec = bpmExecRepository.getPrevProcExec(instId, nodeId, status);
		if(BeanUtils.isNotEmpty(exec)) {
			if(NodeType.EXCLUSIVEGATEWAY.getKey().equals(exec.getNodeType()) || NodeType.PARALLELGATEWAY.getKey().equals(exec.getNodeType())
					|| NodeType.INCLUSIVEGATEWAY.getKey().equals(exec.getNodeType()) || currentNodeId.equals(exec.getNodeId())) {
				return this.getPrevProcExecNotReject(instId, exec.getNodeId(), exec.getNodeId(),BpmExecPo.EXEC_STATUS_COMPLETE);
			}
		}
		return exec;
	}

	@Override
	public void afterActionHandler(TaskActionPluginSession pluginSession,ITaskActionHandlerDefine def, String curUser) {
		// Runs after the task is completed and triggers the flow with the command whose
		// destination pop set.
		IbpsTaskFinishCmd cmd= (IbpsTaskFinishCmd )pluginSession.getTaskFinishCmd();
		// 触发流程流转
		BpmUtil.trigerFlow(cmd);
	}

}
