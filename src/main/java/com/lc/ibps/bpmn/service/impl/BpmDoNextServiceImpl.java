/*
 * Runs around task completion. before() saves the submitted business data and then runs the
 * before-script of the button being used; after() runs that button's after-script. State passes
 * through the command's transit variables: BPM_TASK holds the task, formOpinions_ (set by
 * BpmFormServiceImpl) lists the fields that receive the approval opinion, and saveBusData puts
 * bo_inst_, which the scripts then read. The script comes from the node button whose alias equals
 * the command's action name.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.DoNextModel;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;
import com.lc.ibps.bpmn.api.service.BpmDoNextService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.core.engine.form.DefaultDataObjectHandler;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务办理前后的处理（DoNextEvent 的 PREV / POST）。
 * 办理前保存命令提交的业务数据（见 before），并执行任务节点上所办理按钮的前置脚本；办理后执行其后置脚本。
 * 按钮为任务节点设置的按钮中别名等于动作名称的那个；动作定义不支持脚本时不执行。
 * 脚本变量同跳转规则：任务的流程变量（办理前，任务还在时）、命令的变量、业务数据（bo_inst_ 中各业务对象及 boMap），
 * 以及 taskCmd（办理命令）。脚本抛出异常时办理失败，事务回滚。
 * </pre>
 */
@Service
public class BpmDoNextServiceImpl implements BpmDoNextService {

	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private NatTaskService natTaskService;
	@Resource
	private GroovyScriptEngine groovyScriptEngine;
	@Resource
	private TaskActionHandlerConfig taskActionHandlerConfig;
	@Resource
	private BpmBoServiceImpl bpmBoService;
	@Resource
	private BpmProcInstService bpmProcInstService;
	@Resource
	private DefaultDataObjectHandler dataObjectHandler;

	/**
	 * 办理前：保存命令提交的业务数据并放入传递变量 bo_inst_（跳转规则、表单初始化等读取），然后执行前置脚本。
	 */
	@Override
	public void before(DoNextModel model) {
		IbpsTaskFinishCmd cmd = model.getTaskFinishCmd();
		// Business data is saved only when the command carries the task; runScript also requires
		// it.
		if (cmd != null && cmd.getTransitVars(IbpsTaskFinishCmd.BPM_TASK) instanceof IBpmTask) {
			saveBusData(cmd, (IBpmTask) cmd.getTransitVars(IbpsTaskFinishCmd.BPM_TASK));
		}
		// Saving comes first so the before-script sees the bo_inst_ built from the data just
		// submitted.
		runScript(model, true);
	}

	/**
	 * 业务数据：命令提交了业务数据时，先写入本节点的表单意见字段（setFormOptions 放入的，值为审批意见），
	 * 再按节点的表单初始化保存设置计算字段，然后存入表单服务并记在流程实例上；没有提交时取实例已有的业务数据。
	 * 流程没有绑定业务对象时不处理。
	 */
	@SuppressWarnings("unchecked")
	private void saveBusData(IbpsTaskFinishCmd cmd, IBpmTask task) {
		ProcBoDefine boDef = bpmBoService.getBoDefine(task.getProcDefId());
		// With no bound business object, bo_inst_ is never set and scripts receive no business
		// data.
		if (boDef == null || StringUtil.isEmpty(boDef.getKey())) {
			return;
		}
		IBpmProcInst inst = bpmProcInstService.getProcInst(task.getProcInstId());
		if (inst == null) {
			return;
		}
		DataObjectModel dataObject;
		// When no data is submitted, the instance's current data is used and nothing is written
		// back.
		if (StringUtil.isEmpty(cmd.getBusData())) {
			dataObject = bpmBoService.getDataObjectModelByInst(inst);
		} else {
			dataObject = new DataObjectModel(new DataObjectModel.BoDef(boDef.getKey(), boDef.getName()), cmd.getBusData());
			dataObject.setBoName(boDef.getName());
			Object opinions = cmd.getTransitVars(BpmFormServiceImpl.FORM_OPINIONS);
			// Each configured opinion field receives the same approval opinion text. Example:
			// opinions named deptOpinion and leaderOpinion both get the text typed for this task.
			// This applies only when the transit variable is a List.
			if (opinions instanceof List) {
				for (ProcFormOpinion opinion : (List<ProcFormOpinion>) opinions) {
					dataObject.set(opinion.getName(), cmd.getApprovalOpinion());
				}
			}
			// Applies the node's save-time field settings to the model before it is stored.
			dataObjectHandler.handSaveData(inst, task.getNodeId(), dataObject);
			// createDataObject can return null; in that case the locally built model is kept.
			// Otherwise the stored version returned by the form service replaces it.
			DataObjectModel saved = bpmBoService.createDataObject(task.getProcDefId(), dataObject.getData());
			if (saved != null) {
				dataObject = saved;
			}
			// Recorded on the engine instance so that getDataObjectModelByInst returns this data
			// later.
			bpmBoService.setBusData(inst.getBpmnInstId(), dataObject.getData());
		}
		Map<String, DataObjectModel> boMap = new HashMap<String, DataObjectModel>();
		// Keyed by the business object key; runScript spreads these entries into the script
		// variables.
		boMap.put(boDef.getKey(), dataObject);
		cmd.addTransitVars("bo_inst_", boMap);
	}

	@Override
	public void after(DoNextModel model) {
		runScript(model, false);
	}

	@SuppressWarnings("unchecked")
	private void runScript(DoNextModel model, boolean before) {
		IbpsTaskFinishCmd cmd = model.getTaskFinishCmd();
		// Without an action name there is no button to match, so no script runs.
		if (cmd == null || StringUtil.isEmpty(cmd.getActionName())) {
			return;
		}
		Object obj = cmd.getTransitVars(IbpsTaskFinishCmd.BPM_TASK);
		if (!(obj instanceof IBpmTask)) {
			return;
		}
		ITaskActionHandlerDefine def = taskActionHandlerConfig.getTaskActionHandlerDef(cmd.getActionName());
		// An action with no registered handler definition still runs its scripts. Only a
		// definition that explicitly does not support scripts stops them.
		if (def != null && !def.isSupportScript()) {
			return;
		}
		IBpmTask task = (IBpmTask) obj;
		Button button = findButton(task, cmd.getActionName());
		String script = button == null ? null : before ? button.getBeforeScript() : button.getAfterScript();
		if (StringUtil.isBlank(script)) {
			return;
		}

		Map<String, Object> vars = new HashMap<String, Object>();
		// Task variables are read only before completion, while the task still exists.
		if (before && StringUtil.isNotEmpty(task.getTaskId())) {
			vars.putAll(natTaskService.getVariables(task.getTaskId()));
		}
		// Later putAll calls overwrite earlier ones. Command variables override task variables,
		// and business objects override both. Example: task variable amount=1 and command variable
		// amount=2 give the script 2.
		vars.putAll(cmd.getVariables());
		Object boMap = cmd.getTransitVars("bo_inst_");
		if (boMap instanceof Map) {
			vars.putAll((Map<String, Object>) boMap);
			// Each business object is available under its own key, and the whole map is available
			// as boMap.
			vars.put("boMap", boMap);
		}
		// Put last, so no task or command variable can shadow taskCmd.
		vars.put("taskCmd", cmd);
		// A script exception propagates and fails the completion.
		groovyScriptEngine.executeObject(script, vars);
	}

	private Button findButton(IBpmTask task, String actionName) {
		IBpmNodeDefine nodeDef = bpmDefineReader.getNode(task.getProcDefId(), BpmUtil.getTaskNodeId(task));
		// Nodes that are not BaseNodeDefine carry no buttons, so no script applies to them.
		if (!(nodeDef instanceof BaseNodeDefine)) {
			return null;
		}
		List<Button> buttons = ((BaseNodeDefine) nodeDef).getButtons();
		if (buttons == null) {
			return null;
		}
		for (Button button : buttons) {
			// The first button whose alias equals the action name wins, compared exactly.
			if (actionName.equals(button.getAlias())) {
				return button;
			}
		}
		return null;
	}
}
