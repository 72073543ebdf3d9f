/*
 * Handles the approve action on a user task: before the task is completed it picks where the flow
 * should go and records a countersign vote, and afterwards it runs skip tasks and triggers
 * follow-up flow. preActionHandler calls setDestination before signVote, and both read the current
 * task from the command's "bpmTask_" transit variable. The destination comes from the first
 * available source: an explicit destination already on the command, then the target node of this
 * node's execution record, then the node's jump rules. afterActionHandler picks the instance to
 * act on: the running instance, its running child instances, or the parent of a finished instance.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.DefaultJumpRule;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.service.JumpRuleCalc;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.bpmn.model.DataObject;

/**
 * 执行表单动作时的操作，流程动作是 approve 的处理
 */
public class TaskActionApproveHandler extends AbstractTaskActionHandler {

	/**
	 * Reads task variables: the countersign loop counter and batch, and the full variable map used
	 * by jump rules.
	 */
	@Resource
	private NatTaskService natTaskService;

	/**
	 * Evaluates a user task node's jump rules against a variable map and returns the target node
	 * id, or an empty value.
	 */
	@Resource
	private JumpRuleCalc jumpRuleCalc;
	@Resource
	private BpmDefineRepository bpmDefinitionRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmTaskActionService bpmTaskActionService;
	@Resource
	private BpmDefineService bpmDefinitionService;
	@Resource
	private NatProInstService natProInstanceService;
	@Resource
	private BpmTaskSignRepository bpmSignDataRepository;
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	/**
	 * Injected, but signVote replaces it with a fresh domain object on each countersign vote, so
	 * after a vote it holds the last vote's object.
	 */
	@Resource
	private BpmTaskSign bpmSignDataDomain;

	/**
	 * Approve reports that the task must be completed, while the assist and custom handlers return
	 * false.
	 */
	@Override
	public boolean isNeedCompleteTask() {
		return true;
	}

	/**
	 * Both steps run before completion; the destination is decided first, then the vote is stored.
	 */
	@Override
	public void preActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine def) {
		// Each stopAndStartNew closes the previous timing segment under BpmTaskController/complete
		// and opens a new one with this label.
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.setDestination");
		setDestination(pluginSession);

		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote");
		signVote(pluginSession);
	}

	/**
	 * 会签投票。
	 *
	 * @param pluginSession
	 */
	private void signVote(TaskActionPluginSession pluginSession) {
		IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd();
		// The current task must already be stored on the command under "bpmTask_"; signVote and
		// setDestination both depend on it.
		IBpmTask bpmTask = (IBpmTask) cmd.getTransitVars("bpmTask_");
		String defId = bpmTask.getProcDefId();
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.getNode");
		IBpmNodeDefine bpmNodeDef = this.bpmDefineReader.getNode(defId, bpmTask.getNodeId());
		// Only countersign nodes record a vote; on any other node type this method does nothing.
		if (bpmNodeDef instanceof SignNodeDefine) {
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.getVariable");
			// The task's loopCounter variable is read as an Integer and narrowed to a short, which
			// becomes the vote's index.
			Short index = ((Integer) this.natTaskService.getVariable(bpmTask.getTaskId(), "loopCounter")).shortValue();
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.getVariable");
			// The batch variable key is built per node, so node "UserTask1" reads
			// "signBatch_UserTask1".
			String batch = String.valueOf(this.natTaskService.getVariable(bpmTask.getTaskId(),"signBatch_" + bpmTask.getNodeId()));

			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.new");
			BpmTaskSignPo po = new BpmTaskSignPo();
			po.setInstId(bpmTask.getProcInstId());
			po.setNodeId(bpmTask.getNodeId());
			po.setTaskId(bpmTask.getTaskId());
			// The vote result is the command's action name.
			po.setVoteResult(cmd.getActionName());
			po.setIndex(index);
			po.setBatch(batch);
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.newInstance");
			// The repository turns the filled record into a domain object, and vote is then called
			// with the acting user.
			this.bpmSignDataDomain = bpmSignDataRepository.newInstance(po);
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.preActionHandler.signVote.vote");
			this.bpmSignDataDomain.vote(cmd.getCurUser());
		}
	}

	/**
	 * 设置跳转目标节点
	 * 
	 * @param pluginSession
	 */
	private void setDestination(TaskActionPluginSession pluginSession) {
		IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd();
		// A destination already set on the command takes precedence, and neither execution records
		// nor jump rules are consulted.
		if (StringUtil.isNotEmpty(cmd.getDestination())) {
			return;
		}

		String instId = cmd.getInstId();
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
				"finishTask.execute.preActionHandler.setDestination.getTransitVars");
		IBpmTask bpmTask = (IBpmTask) cmd.getTransitVars("bpmTask_");
		String nodeId = bpmTask.getNodeId();

		String targetNode ="";
		String targetExecer = "";
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
				"finishTask.execute.preActionHandler.setDestination.getFirstByInstNodeStatus");
		// An execution record in INIT status for this instance and node is preferred.
		BpmExecPo bpmExec = bpmExecRepository.getFirstByInstNodeStatus(instId, nodeId, BpmExecPo.EXEC_STATUS_INIT);
		if(bpmExec == null) {
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
					"finishTask.execute.preActionHandler.setDestination.getFirstByInstNodeStatus");
			// If there is none, the lookup is repeated with a null status, which returns a record
			// in any status.
			bpmExec = bpmExecRepository.getFirstByInstNodeStatus(instId, nodeId, null);
		}

		if (bpmExec != null) {
			targetExecer = bpmExec.getExerId();
			targetNode = bpmExec.getTargetNode();
			// A target node on the execution record decides the jump outright.
			if (StringUtil.isNotEmpty(targetNode)) {
				StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
						"finishTask.execute.preActionHandler.setDestination.getFirstByInstNodeStatus");
				BpmExecPo targetExec = bpmExecRepository.getFirstByInstNodeStatus(instId, targetNode,
						BpmExecPo.EXEC_STATUS_CANCEL);
				// If the target node has a cancelled execution record, the original executor is
				// added to it as an "employee" identity, so the task at that node goes back to the
				// same executor.
				if (targetExec != null) {
					StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
							"finishTask.execute.preActionHandler.setDestination.addBpmIdentity");
					BpmIdentity bpmIdentity = new DefaultBpmIdentity(targetExecer, null, "employee");
					cmd.addBpmIdentity(targetNode, bpmIdentity);
				}

				// The method returns here, so jump rules are not evaluated when an execution
				// record already names a target.
				cmd.setDestination(targetNode);
				return;
			}
		}
		
		String defId = bpmTask.getProcDefId();
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
				"finishTask.execute.preActionHandler.setDestination.getNode");
		// The cast requires the node definition to be a UserTaskNodeDefine.
		UserTaskNodeDefine bpmNodeDef = (UserTaskNodeDefine) this.bpmDefineReader.getNode(defId, nodeId);
		List<DefaultJumpRule> ruleList = bpmNodeDef.getJumpRuleList();
		if (BeanUtils.isNotEmpty(ruleList)) {
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
					"finishTask.execute.preActionHandler.setDestination.getVariables");
			// Later puts override earlier ones: task variables, then command variables, then
			// business data objects. For example, a task variable amount=100 and a command
			// variable amount=200 leave amount=200 for the rules.
			Map<String, Object> vars = this.natTaskService.getVariables(bpmTask.getTaskId());
			vars.putAll(cmd.getVariables());
			// When the command is also a TaskFinishCmd, rule expressions can reach it as
			// "taskCmd".
			if (cmd instanceof TaskFinishCmd) {
				TaskFinishCmd taskCmd = (TaskFinishCmd) cmd;
				vars.put("taskCmd", taskCmd);
			}
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
					"finishTask.execute.preActionHandler.setDestination.getTransitVars");
			@SuppressWarnings("unchecked")
			Map<String, DataObject> boMap = (Map<String, DataObject>) cmd.getTransitVars("bo_inst_");
			// Each business data object is merged under its own key, and the whole map is also
			// exposed as "boMap".
			if (BeanUtils.isNotEmpty(boMap)) {
				vars.putAll(boMap);
				vars.put("boMap", boMap);
			}
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
					"finishTask.execute.preActionHandler.setDestination.eval");
			targetNode = jumpRuleCalc.eval(ruleList, vars);
			// If no rule matches, the destination stays empty.
			if (StringUtil.isNotEmpty(targetNode)) {
				cmd.setDestination(targetNode);
			}
		}
	}

	@Override
	public void afterActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine def, String curUser) {
		IbpsTaskFinishCmd finishCmd = (IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd();
		String instId = finishCmd.getInstId();
		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.get");
		// Looks up the instance among running instances first.
		IBpmProcInst instPo = bpmInstRepository.get(instId);
		// When the instance is no longer running, it is read from history; for a child instance
		// that has a parent, the later steps act on the parent instance id instead.
		if (BeanUtils.isEmpty(instPo)) {
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete", "finishTask.execute.afterActionHandler.get");
			instPo = bpmInstHisRepository.get(instId);
			if (BeanUtils.isNotEmpty(instPo)) {
				if (StringUtil.isNotEmpty(instPo.getParentInstId())) {
					instId = instPo.getParentInstId();
				}
			}
		} else {
			StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
					"finishTask.execute.afterActionHandler.findByParentId");
			// A running instance that has child instances gets skip tasks run and cached tasks
			// cleared on each child, then the method returns without triggering flow or clearing
			// this instance.
			List<BpmInstPo> subInstList = this.bpmInstRepository.findByParentId(instId, false);
			if (BeanUtils.isNotEmpty(subInstList)) {
				for (BpmInstPo po : subInstList) {
					StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
							"finishTask.execute.afterActionHandler.executeSkipTask");
					BpmUtil.executeSkipTask(po.getId(), curUser);
					StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
							"finishTask.execute.afterActionHandler.clearTaskByInstId");
					BpmnContextUtil.clearTaskByInstId(po.getId());
				}
				return;
			}
		}

		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
				"finishTask.execute.afterActionHandler.executeSkipTask");
		// Runs skip tasks on the chosen instance, which may be the parent of a finished child.
		BpmUtil.executeSkipTask(instId, curUser);

		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
				"finishTask.execute.afterActionHandler.trigerFlow");
		// Triggers follow-up flow from the original finish command, not from the chosen instance
		// id.
		BpmUtil.trigerFlow(finishCmd);

		StopWatchUtil.stopAndStartNew("BpmTaskController", "complete",
				"finishTask.execute.afterActionHandler.clearTaskByInstId");
		// Cached tasks of the chosen instance are cleared last, after skip tasks and triggered
		// flow have run.
		BpmnContextUtil.clearTaskByInstId(instId);

	}

	public ActionType getActionType() {
		return ActionType.APPROVE;
	}

}
