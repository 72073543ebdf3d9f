/*
 * Processes a reject that sends the instance back to its starting node. preActionHandler first
 * checks that the current node still has a pending record and that the process definition has no
 * parent definition. It then takes the instance's initial execution record as the target, possibly
 * reusing its handlers, and applies the current node's reject settings. It sets the destination on
 * the shared IbpsTaskFinishCmd, marks the current pending record with the reject-to-starter status
 * and calls BpmExecService.popToStart, after which afterActionHandler triggers the flow with the
 * same command.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

/**
 *  退回到发起人
 *
 */
public class TaskActionRejectToStartHandler extends AbstractTaskActionHandler{
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmProcInstService bpmInstService;
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmExecService bpmExecService;
	@Resource
	private BpmExec bpmExecDomain;
	@Resource
	private NatProInstService natProInstService;

	@Override
	public boolean isNeedCompleteTask() {
		return true;
	}

	public ActionType getActionType() {
		return ActionType.REJECT_TO_START;
	}

	@Override
	public Short getExecStatus() {
		return  BpmExecPo.EXEC_STATUS_REJECT_STARTER;
	}

	@Override
	public void preActionHandler(TaskActionPluginSession session,ITaskActionHandlerDefine def) {
		IbpsTaskFinishCmd cmd= (IbpsTaskFinishCmd )session.getTaskFinishCmd();
		String instId=cmd.getInstId();
		// An empty "backHandMode" transit variable defaults to "direct".
		String handMode = (String) cmd.getTransitVars("backHandMode");
		if(StringUtil.isEmpty(handMode)){
			handMode = "direct";
		}
		
		// 当前任务
		IBpmTask task = (IBpmTask) cmd.getTransitVars("bpmTask_");
		
		BpmExecPo exec = null;
		// 当前节点待处理的执行记录
		exec=bpmExecRepository.getFirstByInstNodeStatus(instId,task.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);
		// With no pending record on the current node, the task has already been handled, so the
		// reject is refused.
		if(exec==null){
			throw new BaseException("任务已处理，不允许驳回!");
		} 
		IBpmProcInst bpmProcInst = bpmInstService.getProcInst(instId);
		String defId = bpmProcInst.getProcDefId();
		BpmDefinePo defPo=bpmDefineRepository.get(defId);
				
		//判断是否是外部子流程，暂时不支持外部子流程驳回发起人
		if (!StringValidator.isZeroEmpty(defPo.getParentDefId())){
			throw new BaseException("外部子流程暂不支持驳回发起人！");
		}

		// 取得第一个节点的运行实体。(作为驳回到发起人的执行人)
		exec=bpmExecRepository.getInit(instId);
		
		// The instance's initial execution record supplies the target node and, when allowed, its
		// former handlers.
		if (BeanUtils.isEmpty(exec)) {
			throw new BaseException("无执行信息，无法驳回到发起人!"); 
		}
		// Handlers are reused only when the initial record was neither interposed nor
		// multi-instance and hand mode is not "normal". Duplicates are removed through a HashSet.
		if(exec.getInterpose()==(short)0&&exec.getIsMulitiTask()==(short)0) {
			if(!"normal".equals(handMode)) {
				// 使用发起节点原办理人。
				List<BpmIdentity> identitys = bpmExecRepository.findBpmIdentityById(exec.getId());
				Set<BpmIdentity> uniqueSet = new HashSet<BpmIdentity>(identitys);
				identitys = new ArrayList<BpmIdentity>(uniqueSet);
				cmd.addBpmIdentity(exec.getNodeId(),identitys);
			}
	
		}
		
		String destinationNode = exec.getNodeId(); // 执行记录中发起人的nodeId
		
		IBpmNodeDefine currNode =  this.bpmDefineReader.getNode(task.getProcDefId(), task.getNodeId());
		String rejectType = currNode.getLocalProperties().getRejectType();
		// The same reject settings as an ordinary reject apply here. "forbidden" blocks the
		// reject, and "section" with a list requires the start node's id to be among the
		// comma-separated ids.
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
		
		// A reject from the starting node itself is refused, with the node ids compared ignoring
		// case.
		if(task.getNodeId().equalsIgnoreCase(destinationNode)) {
			throw new RuntimeException("第一个节点无法驳回发起人!");
		}
		
		// Only the destination node is set here, and no destination token is given.
		cmd.setDestination(destinationNode);
		
		// exec now holds the initial record, so the current node's pending record is read again
		// before it is marked.
		BpmExecPo bpmExec=bpmExecRepository.getFirstByInstNodeStatus(instId,task.getNodeId(), BpmExecPo.EXEC_STATUS_INIT);		
		
		ActionCmd actionCmd=BpmnContextUtil.getActionCmd(instId);
		TaskFinishCmd  finishCmd=(TaskFinishCmd) actionCmd;
		// 更新当前执行实体的状态。
		bpmExec.setEndTime(new Date());
		bpmExec.setExerId(finishCmd.getCurUser());
		// The record receives the reject-to-starter status, the acting user from the instance's
		// stored action command, and an interpose value of 1 or 0 taken from that command.
		bpmExec.setExecStatus(this.getExecStatus());
		if (finishCmd.isInterpose()) {
			bpmExec.setInterpose((short)1);
		} else {
			bpmExec.setInterpose((short)0);
		}
		BpmExec bpmExecDomain = bpmExecRepository.newInstance(bpmExec);
		bpmExecDomain.update();
		// 生成执行实体，并指向相关人员。
		bpmExecService.popToStart(instId,task.getNodeId(),handMode,cmd.getCurUser());
		if("direct".equals(handMode)) {
			BpmDelegateTask delegateTask = session.getBpmDelegateTask();
			ContextVariableUtil.INSTANCE.setVariable(delegateTask.getExecutionId(), "targetNodeId_", task.getNodeId());
		}
	}

	
	@Override
	public void afterActionHandler(TaskActionPluginSession session,ITaskActionHandlerDefine def, String curUser) {
		// Runs after the task completes and triggers the flow toward the destination set before.
		IbpsTaskFinishCmd cmd= (IbpsTaskFinishCmd )session.getTaskFinishCmd();
		BpmUtil.trigerFlow(cmd);
	}

}
