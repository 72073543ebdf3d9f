/*
 * Turns a process design setting into BPMN XML by passing one XML string through a chain of
 * builder steps. Each step sends the current XML, a target id and one piece of configuration to a
 * handler bean taken from the application context, and returns the rewritten XML for the next
 * step. buildGlobalXml writes process-level parts under the global id, and buildNodeXml walks the
 * node list and picks steps by node type. User and sign tasks collect plugin contexts in a list
 * that is written in one pass after their other parts, and gateway conditions go through a
 * condition service instead of a node handler.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.BpmFormInit;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.Attribute;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.IJumpRule;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.service.BpmDefConditionService;
import com.lc.ibps.bpmn.core.engine.def.handler.AbstractBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.AttributesBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.AutoTaskBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.BoBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.ButtonsBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.FormBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.FormInitBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.FormOpinionsBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.GlobalFormBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.InstFormBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.PluginBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.PrivilegeBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.SignRulesBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.SubProcFormBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.TransRulesBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.UserScriptBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.core.engine.def.handler.VariablesBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.model.setting.BpmDefineGlobal;
import com.lc.ibps.bpmn.model.setting.BpmDefineNode;
import com.lc.ibps.bpmn.model.setting.BpmDefineSetting;
import com.lc.ibps.bpmn.plugin.execution.procnotify.context.ProcNotifyPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 流程设置解析为bpmn xml的构建器。
 * 
 */
public class BpmDefineXmlBuilder {
	/**
	 * 构建全局配置。
	 * 
	 * @param setting
	 * @param bpmnXml
	 * @return
	 */
	public static String buildGlobalXml(BpmDefineSetting setting, String bpmnXml) {
		// The global section's id is used as the target id, the same way node builders use a node
		// id, so every process-level handler edits the element with this id.
		BpmDefineGlobal global = setting.getGlobal();
		String rootProcessId = global.getId();

		return buildGlobalXml(rootProcessId, bpmnXml, global);
	}

	/**
	 * 构建节点信息配置。
	 * 
	 * @param setting
	 * @param bpmnXml
	 * @return
	 */
	public static String buildNodeXml(BpmDefineSetting setting, String bpmnXml) {
		// 节点设置
		List<BpmDefineNode> nodes = setting.getNodes();
		// A null or empty node list returns the XML unchanged.
		if (BeanUtils.isEmpty(nodes)) {
			return bpmnXml;
		}
		// Nodes are handled in list order, and each node's output XML is the input for the next,
		// so a later node sees every earlier edit.
		for (BpmDefineNode bpmDefineNode : nodes) {
			String nodeType = bpmDefineNode.getNodeType();
			String nodeId = bpmDefineNode.getId();
			// The node type string is mapped to a NodeType constant, and types with no case here
			// fall to default and leave the XML as it is.
			switch (NodeType.get(nodeType)) {
			case START:
				bpmnXml = buildStartNodeXml(nodeId, bpmnXml, bpmDefineNode);
				break;
			case END:
				bpmnXml = buildEndNodeXml(nodeId, bpmnXml, bpmDefineNode);
				break;
			case USERTASK:
				bpmnXml = buildUserTaskXml(nodeId, bpmnXml, bpmDefineNode);
				break;
			// Sign tasks get all the user-task parts, then sign rules and privileges.
			case SIGNTASK:
				bpmnXml = buildSignTaskXml(nodeId, bpmnXml, bpmDefineNode);
				break;
			case EXCLUSIVEGATEWAY:
				bpmnXml = buildExclusiveGatewayXml(nodeId, bpmnXml, bpmDefineNode);
				break;
			case INCLUSIVEGATEWAY:
				bpmnXml = buildInclusiveGatewayXml(nodeId, bpmnXml, bpmDefineNode);
				break;
			// Service, script and receive tasks all go through the single auto-task handler,
			// driven by the node's plugin JSON.
			case SERVICETASK:
				bpmnXml = buildServiceTaskXml(nodeId, bpmnXml, bpmDefineNode);
				break;
			case SCRIPTTASK:
				bpmnXml = buildScriptTaskXml(nodeId, bpmnXml, bpmDefineNode);
				break;
			case RECEIVETASK:
				bpmnXml = buildReceiveTask(nodeId, bpmnXml, bpmDefineNode);
				break;
			case CALLACTIVITY:
				// buildCallActivity returns the XML it was given, so call-activity nodes produce
				// no change.
				buildCallActivity(nodeId, bpmnXml, bpmDefineNode);
				break;
			default:
				break;
			}
		}
		return bpmnXml;
	}

	/**
	 * 构建子流程调用定义。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildCallActivity(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {

		// Nothing is written for call-activity nodes; the input XML is returned as is.
		return bpmnXml;
	}

	/**
	 * 构建自动任务定义。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildReceiveTask(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {
		// The node's plugin JSON string is handed to the handler without being parsed here.
		AutoTaskBpmnNodeXmlHandler handler = AppUtil.getBean(AutoTaskBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, bpmDefineNode.getPluginJson());
		return bpmnXml;
	}

	/**
	 * 构建脚本任务定义。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildScriptTaskXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {
		// Script tasks reuse the auto-task path unchanged.
		return buildReceiveTask(nodeId, bpmnXml, bpmDefineNode);
	}

	/**
	 * 构建服务任务定义。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildServiceTaskXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {
		// Service tasks reuse the auto-task path unchanged.
		return buildReceiveTask(nodeId, bpmnXml, bpmDefineNode);
	}

	/**
	 * 构建包容网关任务定义。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildInclusiveGatewayXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {
		// The node's condition map goes to the condition service through buildConditionXml, which
		// turns any failure into a RuntimeException.
		Map<String, String> conditionMap = bpmDefineNode.getConditions();
		bpmnXml = buildConditionXml(nodeId, bpmnXml, conditionMap);

		return bpmnXml;
	}

	/**
	 * 构建排他定义。
	 * 
	 * @param bpmnXml
	 * @param nodeId
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildExclusiveGatewayXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {
		// Exclusive gateways are built exactly like inclusive gateways, from the node's condition
		// map.
		Map<String, String> conditionMap = bpmDefineNode.getConditions();
		bpmnXml = buildConditionXml(nodeId, bpmnXml, conditionMap);

		return bpmnXml;
	}

	/**
	 * 构建会签任务定义。
	 * 
	 * @param bpmnXml
	 * @param nodeId
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildSignTaskXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {
		// A new plugin list for this node is filled by the four-argument buildUserTaskXml and
		// written afterwards by buildPluginXml, so the plugin elements are added after the form,
		// script, button, jump-rule and attribute passes.
		List<IBpmPluginContext> plugins = new ArrayList<IBpmPluginContext>();
		// 任务节点
		bpmnXml = buildUserTaskXml(nodeId, bpmnXml, bpmDefineNode, plugins);

		// 插件
		bpmnXml = buildPluginXml(nodeId, bpmnXml, plugins);

		// 会签规则
		SignRule signRule = bpmDefineNode.getSignRule();
		// The sign rule and privileges are applied after the plugins, on the XML that already
		// holds the task parts.
		bpmnXml = buildSignRuleXml(nodeId, bpmnXml, signRule);

		// 特权
		List<PrivilegeItem> privileges = bpmDefineNode.getPrivileges();
		bpmnXml = buildPrivilegeXml(nodeId, bpmnXml, privileges);

		return bpmnXml;
	}

	/**
	 * 构建用户任务。
	 * 
	 * <pre>
	 * 
	 * 构建用户任务：
	 * Ext
	 * 		1. 插件
	 * 		2. 表单
	 * 		3. 脚本
	 * 		4. 任务列表按钮定义
	 * 		5. 流转按钮定义
	 * 		6. 属性
	 * </pre>
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildUserTaskXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {

		// Same steps as for sign tasks without the sign rule and privileges: the plugin list is
		// filled first, then written in one handler call.
		List<IBpmPluginContext> plugins = new ArrayList<IBpmPluginContext>();
		// 任务节点
		bpmnXml = buildUserTaskXml(nodeId, bpmnXml, bpmDefineNode, plugins);

		// 插件
		bpmnXml = buildPluginXml(nodeId, bpmnXml, plugins);

		return bpmnXml;
	}

	/**
	 * 构建用户任务。
	 * 
	 * <pre>
	 * 构建用户任务：
	 * Ext
	 * 		1. 插件(抄送、用户分配插件)
	 * 		2. 表单
	 * 		3. 脚本
	 * 		4. 任务列表按钮定义
	 * 		5. 流转按钮定义
	 * 		6. 属性
	 * </pre>
	 * 
	 * @param bpmnXml
	 * @param nodeId
	 * @param bpmDefineNode
	 * @param plugins
	 * @return
	 */
	public static String buildUserTaskXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode, List<IBpmPluginContext> plugins) {

		// 用户分配插件
		IBpmPluginContext userPlugin = buildUserAssignPlugin(bpmDefineNode);
		// The user-assign and notify contexts are added with no check on their JSON, so after this
		// method the list holds at least two entries and buildPluginXml's empty check never skips
		// task nodes.
		plugins.add(userPlugin);

		// 抄送插件
		plugins.add(buildProcNotifyPlugin(bpmDefineNode));

		// 表单
		IExtForm form = bpmDefineNode.getForm();
		// The form, scripts, task-list buttons, jump rules and attributes are each written by
		// their own handler, in this order, every step taking the previous step's output.
		bpmnXml = buildFormXml(nodeId, bpmnXml, form);

		// 脚本
		List<UserScript> scripts = bpmDefineNode.getScripts(); // 脚本定义
		bpmnXml = buildUserScriptsXml(nodeId, bpmnXml, scripts);

		// 任务列表按钮
		List<Button> buttons = bpmDefineNode.getButtons();
		bpmnXml = buildButtonXml(nodeId, bpmnXml, buttons);

		// 流转按钮
		List<IJumpRule> jumpRules = bpmDefineNode.getJumpRules();
		bpmnXml = buildJumpRuleXml(nodeId, bpmnXml, jumpRules);

		// 属性
		List<Attribute> attrs = bpmDefineNode.getAttributes();
		bpmnXml = buildAttrXml(nodeId, bpmnXml, attrs);

		return bpmnXml;
	}

	/**
	 * 构建用户分配插件。
	 * 
	 * @param bpmDefineNode
	 * @return
	 */
	private static IBpmPluginContext buildUserAssignPlugin(BpmDefineNode bpmDefineNode) {
		// The node's users JSON string is parsed by the context itself, and the parsed define is
		// stored back on it so the plugin handler can write it out later.
		String users = bpmDefineNode.getUsers();
		UserAssignPluginContext pluginContext = new UserAssignPluginContext();
		IBpmPluginDefine pluginDefine = pluginContext.parseJson(users);
		pluginContext.setBpmPluginDefine(pluginDefine);
		return pluginContext;
	}

	/**
	 * 构建结束节点。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildEndNodeXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {
		// 脚本定义
		bpmnXml = buildUserScriptsXml(nodeId, bpmnXml, bpmDefineNode.getScripts());
		// End nodes get only their script definitions.
		return bpmnXml;
	}

	/**
	 * 构建开始节点定义。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param bpmDefineNode
	 * @return
	 */
	private static String buildStartNodeXml(String nodeId, String bpmnXml, BpmDefineNode bpmDefineNode) {
		// 脚本定义
		bpmnXml = buildUserScriptsXml(nodeId, bpmnXml, bpmDefineNode.getScripts());
		// 任务列表按钮
		bpmnXml = buildButtonXml(nodeId, bpmnXml, bpmDefineNode.getButtons());
		// 属性
		bpmnXml = buildAttrXml(nodeId, bpmnXml, bpmDefineNode.getAttributes());
		// Start nodes get scripts, buttons and attributes, but no form, plugins or jump rules.
		return bpmnXml;
	}

	/**
	 * 构建脚本定义。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param scripts
	 * @return
	 */
	private static String buildUserScriptsXml(String nodeId, String bpmnXml, List<UserScript> scripts) {
		// A null or empty script list leaves the XML unchanged; otherwise each script is one
		// handler call, made in list order.
		if (BeanUtils.isEmpty(scripts)) {
			return bpmnXml;
		}
		for (UserScript userScript : scripts) {
			bpmnXml = buildUserScriptXml(nodeId, bpmnXml, userScript);
		}
		return bpmnXml;
	}

	/**
	 * 构造全局定义内容。
	 * 
	 * @param nodeId
	 * @param bpmnXml
	 * @param global
	 * @return
	 */
	private static String buildGlobalXml(String nodeId, String bpmnXml, BpmDefineGlobal global) {
		// 数据对象设定
		ProcBoDefine boDefine = global.getBo();
		// Process-level parts are written in a fixed order: data object, global form, instance
		// form, opinions, attributes, variables, then the notify plugin.
		bpmnXml = buildBoXml(nodeId, bpmnXml, boDefine);

		// 全局表单
		IExtForm globalForm = global.getGlobalForm();
		bpmnXml = buildGlobalFormXml(nodeId, bpmnXml, globalForm);

		// 实例化表单
		IForm instForm = global.getInstForm();
		bpmnXml = buildInstFormXml(nodeId, bpmnXml, instForm);

		// 意见配置
		List<ProcFormOpinion> formOpinions = global.getFormOpinionList();
		bpmnXml = buildFormOpinionsXml(nodeId, bpmnXml, formOpinions);

		// 属性
		List<Attribute> attrs = global.getAttributes();
		bpmnXml = buildAttrXml(nodeId, bpmnXml, attrs);

		// 流程变量定义
		List<IBpmVariableDefine> vars = global.getVariables();
		bpmnXml = buildVarXml(nodeId, bpmnXml, vars);

		// 流程抄送插件
		if (StringUtil.isNotEmpty(global.getProcNotify())) {// 抄送插件
			List<IBpmPluginContext> plugins = new ArrayList<IBpmPluginContext>();
			plugins.add(buildProcNotifyPlugin(global, plugins));

			bpmnXml = buildPluginXml(nodeId, bpmnXml, plugins);
		}

		return bpmnXml;
	}

	/**
	 * 构建流程抄送插件。
	 * 
	 * @param global
	 * @param plugins
	 * @return
	 */
	private static ProcNotifyPluginContext buildProcNotifyPlugin(BpmDefineGlobal global, List<IBpmPluginContext> plugins) {
		ProcNotifyPluginContext pluginContext = new ProcNotifyPluginContext();
		// The global notify JSON is parsed into a define and stored on the new context.
		IBpmPluginDefine pluginDefine = pluginContext.parseJson(global.getProcNotify());
		pluginContext.setBpmPluginDefine(pluginDefine);
		return pluginContext;
	}

	/**
	 * 构建抄送插件。
	 * 
	 * @param bpmDefineNode
	 * @return
	 */
	private static ProcNotifyPluginContext buildProcNotifyPlugin(BpmDefineNode bpmDefineNode) {
		ProcNotifyPluginContext pluginContext = new ProcNotifyPluginContext();
		// The node's notify JSON is parsed whether or not it is empty, and the result is stored on
		// the new context.
		IBpmPluginDefine pluginDefine = pluginContext.parseJson(bpmDefineNode.getProcNotify());
		pluginContext.setBpmPluginDefine(pluginDefine);
		return pluginContext;
	}

	private static String buildVarXml(String nodeId, String bpmnXml, List<IBpmVariableDefine> vars) {
		// Each helper fetches a handler bean from the application context on every call.
		AbstractBpmnNodeXmlHandler<List<IBpmVariableDefine>> handler = AppUtil.getBean(VariablesBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, vars);
		return bpmnXml;
	}

	private static String buildUserScriptXml(String nodeId, String bpmnXml, UserScript userScript) {
		AbstractBpmnNodeXmlHandler<UserScript> handler = AppUtil.getBean(UserScriptBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, userScript);
		return bpmnXml;
	}

	private static String buildJumpRuleXml(String nodeId, String bpmnXml, List<IJumpRule> jumpRules) {
		// Jump rules are written by the transition-rules handler bean.
		AbstractBpmnNodeXmlHandler<List<IJumpRule>> handler = AppUtil.getBean(TransRulesBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, jumpRules);
		return bpmnXml;
	}

	private static String buildBoXml(String nodeId, String bpmnXml, ProcBoDefine boDefine) {
		AbstractBpmnNodeXmlHandler<ProcBoDefine> handler = AppUtil.getBean(BoBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, boDefine);
		return bpmnXml;
	}

	private static String buildAttrXml(String nodeId, String bpmnXml, List<Attribute> attrs) {
		AbstractBpmnNodeXmlHandler<List<Attribute>> handler = AppUtil.getBean(AttributesBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, attrs);
		return bpmnXml;
	}

	private static String buildButtonXml(String nodeId, String bpmnXml, List<Button> buttons) {
		AbstractBpmnNodeXmlHandler<List<Button>> handler = AppUtil.getBean(ButtonsBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, buttons);
		return bpmnXml;
	}

	/**
	 * Public so that privilege items can be written for a node id from outside this class.
	 */
	public static String buildPrivilegeXml(String nodeId, String bpmnXml, List<PrivilegeItem> privileges) {
		AbstractBpmnNodeXmlHandler<List<PrivilegeItem>> handler = AppUtil.getBean(PrivilegeBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, privileges);
		return bpmnXml;
	}

	/**
	 * Public so that a sign rule can be written for a node id from outside this class.
	 */
	public static String buildSignRuleXml(String nodeId, String bpmnXml, SignRule signRule) {
		AbstractBpmnNodeXmlHandler<SignRule> handler = AppUtil.getBean(SignRulesBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, signRule);
		return bpmnXml;
	}

	private static String buildPluginXml(String nodeId, String bpmnXml, List<IBpmPluginContext> plugins) {
		// A null or empty plugin list returns the XML unchanged without fetching the handler.
		if (BeanUtils.isEmpty(plugins)) {
			return bpmnXml;
		}
		AbstractBpmnNodeXmlHandler<List<IBpmPluginContext>> handler = AppUtil.getBean(PluginBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, plugins);
		return bpmnXml;
	}

	private static String buildFormXml(String nodeId, String bpmnXml, IExtForm form) {
		AbstractBpmnNodeXmlHandler<IExtForm> handler = AppUtil.getBean(FormBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, form);
		return bpmnXml;
	}

	private static String buildGlobalFormXml(String nodeId, String bpmnXml, IExtForm form) {
		AbstractBpmnNodeXmlHandler<IExtForm> handler = AppUtil.getBean(GlobalFormBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, form);
		return bpmnXml;
	}

	private static String buildInstFormXml(String nodeId, String bpmnXml, IForm form) {
		AbstractBpmnNodeXmlHandler<IForm> handler = AppUtil.getBean(InstFormBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, form);
		return bpmnXml;
	}

	private static String buildFormInitXml(String nodeId, String bpmnXml, BpmFormInit formInit) {
		AbstractBpmnNodeXmlHandler<BpmFormInit> handler = AppUtil.getBean(FormInitBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, formInit);
		return bpmnXml;
	}

	private static String buildSubFormXml(String nodeId, String bpmnXml, List<IForm> subForms) {
		AbstractBpmnNodeXmlHandler<List<IForm>> handler = AppUtil.getBean(SubProcFormBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, subForms);
		return bpmnXml;
	}

	private static String buildFormOpinionsXml(String nodeId, String bpmnXml, List<ProcFormOpinion> formOpinions) {
		AbstractBpmnNodeXmlHandler<List<ProcFormOpinion>> handler = AppUtil.getBean(FormOpinionsBpmnNodeXmlHandler.class);
		// 生成新的xml
		bpmnXml = handler.genNewXmlByBpmnXml(bpmnXml, nodeId, formOpinions);
		return bpmnXml;
	}

	private static String buildConditionXml(String nodeId, String bpmnXml, Map<String, String> conditionMap) {
		// The condition service writes the condition map into the gateway's outgoing XML and
		// returns the new string.
		BpmDefConditionService handler = AppUtil.getBean(BpmDefConditionService.class);
		try {
			bpmnXml = handler.saveConditionByXml(bpmnXml, nodeId, conditionMap);
		} catch (Exception e) {
			// Any exception from the service is rethrown unchecked, with its message appended to
			// the fixed prefix, so callers need not declare it.
			throw new RuntimeException("条件设置失败！" + e.getMessage());
		}
		return bpmnXml;
	}
}
