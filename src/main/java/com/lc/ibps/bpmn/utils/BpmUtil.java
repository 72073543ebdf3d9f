package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.nat.task.ActDelegateTask;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;
import com.lc.ibps.bpmn.service.impl.BpmProcInstServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.activiti.engine.HistoryService;
import org.activiti.engine.history.HistoricTaskInstance;

/**
 * <pre>
 * 描述：流程运行的工具方法：引擎任务转为流程任务、任务跳过、标题规则、触发流程。
 * </pre>
 */
public class BpmUtil {

	/** 流程变量：流程实例ID（bpm_inst 的ID），启动时写入。 */
	public static final String VAR_INST_ID = "instanceId_";
	/** 流程变量：父流程实例ID（bpm_inst 的ID），子流程启动时写入。 */
	public static final String VAR_PARENT_INST_ID = "parentInstanceId_";
	/**
	 * 流程扩展属性：值为 true（或 Y、1）时，任务的执行人只有刚办理上一步（或发起流程）的用户本人时跳过该任务。
	 */
	public static final String ATTR_SKIP_SAME_USER = "skipSameUser";
	/** 跳过任务时使用的动作。 */
	public static final String SKIP_ACTION = "agree";

	private static final Pattern RULE_VAR = Pattern.compile("\\{(\\w+)\\}");

	/**
	 * 由引擎任务生成流程任务（bpm_task 的记录，尚未保存）：ID 与 TASK_ID_ 都是引擎任务ID；
	 * 流程实例、定义、标题取任务所在流程实例的 bpm_inst（由流程变量 instanceId_ 找到）；
	 * 引擎任务上指定了处理人（assignee）时它就是任务的处理人（OWNER_ID_），否则为"0"（未分配）。
	 */
	public static IBpmTask convertTask(BpmDelegateTask delegateTask) {
		BpmTaskPo task = new BpmTaskPo();
		task.setId(delegateTask.getId());
		task.setTaskId(delegateTask.getId());
		task.setName(delegateTask.getName());
		task.setNodeId(delegateTask.getTaskDefinitionKey());
		task.setExecId(delegateTask.getExecutionId());
		task.setBpmnDefId(delegateTask.getBpmnDefId());
		task.setCreateTime(delegateTask.getCreateTime() == null ? new Date() : delegateTask.getCreateTime());
		task.setStatus(NodeStatus.PENDING.getKey());
		task.setParentId("0");
		task.setOwnerId("0");
		task.setLockUser("0");
		task.setLockState(BpmTaskPo.UNLOCK);
		task.setSuspendState(BpmTaskPo.UNSUSPEND);

		String bpmnInstId = null;
		if (delegateTask instanceof ActDelegateTask) {
			ActDelegateTask actTask = (ActDelegateTask) delegateTask;
			bpmnInstId = actTask.getProcessInstanceId();
			task.setPriority(actTask.getPriority());
			task.setDueTime(actTask.getDueDate());
			if (StringUtil.isNotEmpty(actTask.getAssignee())) {
				task.setOwnerId(actTask.getAssignee());
			}
		}

		Object instId = delegateTask.getVariable(VAR_INST_ID);
		BpmInstPo inst = instId == null ? null : AppUtil.getBean(BpmInstRepository.class).get(instId.toString());
		if (inst != null) {
			task.setProcInstId(inst.getId());
			task.setSubject(inst.getSubject());
			task.setProcDefId(inst.getProcDefId());
			task.setProcDefKey(inst.getProcDefKey());
			task.setProcDefName(inst.getProcDefName());
			task.setTypeId(inst.getTypeId());
			if (bpmnInstId == null) {
				bpmnInstId = inst.getBpmnInstId();
			}
		}
		task.setBpmnInstId(bpmnInstId);
		return task;
	}

	/**
	 * 任务跳过判断，结果记在任务上（BpmTaskPo.getSkipResult）。
	 * 流程扩展属性 skipSameUser 开启时，任务的执行人只有 curUserId（刚办理上一步或发起流程的用户）本人则跳过，
	 * 跳过的任务由 executeSkipTask 以该用户自动办理。
	 */
	public static void setTaskSkip(BpmTaskPo task, String curUserId) {
		boolean skip = false;
		if (StringUtil.isNotEmpty(curUserId) && BeanUtils.isNotEmpty(task.getIdentityList()) && isSkipSameUser(task.getProcDefId())) {
			List<Map<String, String>> users = AppUtil.getBean(BpmIdentityExtractService.class).extractUser(task.getIdentityList());
			skip = users.size() == 1 && curUserId.equals(users.get(0).get("id"));
		}
		task.setSkipResult(new BpmTaskPo.SkipResult(skip));
	}

	private static boolean isSkipSameUser(String procDefId) {
		if (StringUtil.isEmpty(procDefId)) {
			return false;
		}
		IBpmProcDefine<BpmProcExtendDefine> def = AppUtil.getBean(IBpmDefineReader.class).getBpmProcDefine(procDefId);
		if (def == null || def.getBpmProcExtendDefine() == null) {
			return false;
		}
		String value = def.getBpmProcExtendDefine().getExtendAttributes().getAttribute(ATTR_SKIP_SAME_USER);
		return "true".equalsIgnoreCase(value) || "Y".equalsIgnoreCase(value) || "1".equals(value);
	}

	/**
	 * 自动办理本次动作中流程实例产生的、判断为跳过的任务（以 curUser 同意）。
	 * 办理又产生的跳过任务在该次办理中继续处理；本次动作的命令在办理后恢复。
	 */
	public static void executeSkipTask(String instId, String curUser) {
		List<BpmTaskPo> tasks = new ArrayList<BpmTaskPo>(BpmnContextUtil.getTasks(instId));
		if (tasks.isEmpty()) {
			return;
		}
		BpmTaskActionService taskActionService = AppUtil.getBean(BpmTaskActionService.class);
		ActionCmd current = BpmnContextUtil.getActionCmd(instId);
		for (BpmTaskPo task : tasks) {
			if (task.getSkipResult() == null || !task.getSkipResult().isSkipTask()) {
				continue;
			}
			IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd(task.getId(), SKIP_ACTION, "跳过");
			if (cmd.getTransitVars(IbpsTaskFinishCmd.BPM_TASK) == null) {
				continue;
			}
			cmd.setCurUser(curUser);
			try {
				taskActionService.finishTask(cmd);
			} finally {
				BpmnContextUtil.setActionCmd(instId, current);
			}
		}
	}

	/**
	 * 按规则生成标题：规则中的 {变量名} 替换为 vars 中该变量的值（值为null时为空串），
	 * vars 中没有的变量保持原样。例如 "{title}-{startorName}"。
	 */
	public static String getTitleByRule(String rule, Map<String, Object> vars) {
		if (StringUtil.isEmpty(rule)) {
			return rule;
		}
		Matcher matcher = RULE_VAR.matcher(rule);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String name = matcher.group(1);
			String value = matcher.group();
			if (vars != null && vars.containsKey(name)) {
				Object obj = vars.get(name);
				value = obj == null ? "" : obj.toString();
			}
			matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 触发流程：任务所在节点配置了与本次动作对应的触发流程时，按其配置启动流程（流程定义key为 trigerFlowKey），
	 * 发起人为本次办理人。动作对应指：触发流程的动作与动作名称（按钮别名）相同，或与该别名按钮的编码相同（不区分大小写）。
	 * 参数把本流程的值（srcAttr）传给被触发流程的变量（destAttr）：值依次取办理命令的变量、
	 * 本次动作的业务数据（"bo_inst_"，srcAttr 为 业务对象编码.字段 或 字段），取不到且不允许为空时报错。
	 */
	public static void trigerFlow(IbpsTaskFinishCmd cmd) {
		Object obj = cmd.getTransitVars(IbpsTaskFinishCmd.BPM_TASK);
		if (!(obj instanceof IBpmTask) || StringUtil.isEmpty(cmd.getActionName())) {
			return;
		}
		IBpmTask task = (IBpmTask) obj;
		String nodeId = getTaskNodeId(task);
		List<BpmTrigerFlowPo> flows = AppUtil.getBean(BpmTrigerFlowRepository.class).findByDefIdAndNodeId(task.getProcDefId(), nodeId);
		if (BeanUtils.isEmpty(flows)) {
			return;
		}
		Set<String> actions = getActionNames(task, nodeId, cmd.getActionName());
		for (BpmTrigerFlowPo flow : flows) {
			if (StringUtil.isEmpty(flow.getAction()) || !actions.contains(flow.getAction().toLowerCase())) {
				continue;
			}
			IbpsProcInstCmd procInstCmd = new IbpsProcInstCmd();
			procInstCmd.setFlowKey(flow.getTrigerFlowKey());
			procInstCmd.setCurUser(cmd.getCurUser());
			procInstCmd.setVariables(getTrigerVars(flow, cmd));
			AppUtil.getBean(BpmProcInstServiceImpl.class).startProcInst(procInstCmd);
		}
	}

	/**
	 * 办理的任务所在节点，取引擎中该任务的节点：任务到达并行（包含）网关汇聚时，监听把办理命令中的任务（"bpmTask_"）
	 * 改写为汇聚网关的节点。
	 */
	public static String getTaskNodeId(IBpmTask task) {
		HistoricTaskInstance hiTask = StringUtil.isEmpty(task.getTaskId()) ? null
				: AppUtil.getBean(HistoryService.class).createHistoricTaskInstanceQuery().taskId(task.getTaskId()).singleResult();
		return hiTask == null ? task.getNodeId() : hiTask.getTaskDefinitionKey();
	}

	private static Set<String> getActionNames(IBpmTask task, String nodeId, String actionName) {
		Set<String> names = new HashSet<String>();
		names.add(actionName.toLowerCase());
		IBpmNodeDefine nodeDef = AppUtil.getBean(IBpmDefineReader.class).getNode(task.getProcDefId(), nodeId);
		if (nodeDef instanceof BaseNodeDefine && ((BaseNodeDefine) nodeDef).getButtons() != null) {
			for (Button button : ((BaseNodeDefine) nodeDef).getButtons()) {
				if (actionName.equalsIgnoreCase(button.getAlias()) && StringUtil.isNotEmpty(button.getCode())) {
					names.add(button.getCode().toLowerCase());
				}
			}
		}
		return names;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> getTrigerVars(BpmTrigerFlowPo flow, IbpsTaskFinishCmd cmd) {
		Map<String, Object> vars = new HashMap<String, Object>();
		if (BeanUtils.isEmpty(flow.getBpmTrigerParamPoList())) {
			return vars;
		}
		Object boObj = cmd.getTransitVars("bo_inst_");
		Map<String, DataObjectModel> boMap = boObj instanceof Map ? (Map<String, DataObjectModel>) boObj : null;
		for (BpmTrigerParamPo param : flow.getBpmTrigerParamPoList()) {
			String src = param.getSrcAttr();
			Object value = StringUtil.isEmpty(src) ? null : cmd.getVariables().get(src);
			if (value == null && boMap != null && StringUtil.isNotEmpty(src)) {
				value = getBoValue(boMap, src);
			}
			if (BeanUtils.isEmpty(value) && !isTrue(param.getAllowEmpty())) {
				throw new BaseException("触发流程参数【" + (StringUtil.isEmpty(param.getSrcAttrName()) ? src : param.getSrcAttrName()) + "】不能为空！");
			}
			if (StringUtil.isNotEmpty(param.getDestAttr())) {
				vars.put(param.getDestAttr(), value);
			}
		}
		return vars;
	}

	private static Object getBoValue(Map<String, DataObjectModel> boMap, String src) {
		int dot = src.indexOf('.');
		if (dot > 0) {
			DataObjectModel dataObject = boMap.get(src.substring(0, dot));
			return dataObject == null ? null : dataObject.get(src.substring(dot + 1));
		}
		for (DataObjectModel dataObject : boMap.values()) {
			Object value = dataObject == null ? null : dataObject.get(src);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	private static boolean isTrue(String value) {
		return "Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "1".equals(value);
	}
}
