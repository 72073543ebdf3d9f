/*
 * Builds the task action buttons a node of a given type may show, from the action handler
 * definitions registered in the taskActionHandlerConfig bean. getButtons filters the definitions
 * by support type, getButtonByDef turns each one into a Button, and getButtonMap indexes the
 * non-alias buttons by their alias.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: BpmButtonConfig
 * @Description: 用于获取所有注册得按钮
 */
public class BpmButtonConfig {
	/**
	 * @Title: getButtons
	 * @Description:获取对应节点的按钮信息
	 * @param nodeType
	 * @param isAlias
	 * @return List<Button>
	 */
	public static List<Button> getButtons(NodeType nodeType, boolean isAlias) {
		List<Button> buttonList = new ArrayList<Button>();
		TaskActionHandlerConfig config = (TaskActionHandlerConfig) AppUtil.getBean("taskActionHandlerConfig");
		List<? extends ITaskActionHandlerDefine> list = config.getAllActionHandlerDefList();
		ITaskActionHandlerDefine revokeDef = null;
		for (ITaskActionHandlerDefine def : list) {
			// Remembers the last definition whose action key is revoke, so its button can be taken
			// out after the loop.
			if ("revoke".equals(def.getActionType().getKey())) {
				revokeDef = def;
			}
			// Start nodes take only start definitions, user and sign tasks also take both, and
			// other node types get only the all definitions below.
			if (NodeType.START.equals(nodeType)){
				if("start".equals(def.getSupportType())) {
					buttonList.add(getButtonByDef(def,isAlias));
				}
			}
			else if (NodeType.USERTASK.equals(nodeType)){
				if (def.getSupportType().equals("usertask") || def.getSupportType().equals("both")){
					buttonList.add(getButtonByDef(def,isAlias));
				}
			}
			else if (NodeType.SIGNTASK.equals(nodeType)){
				if (def.getSupportType().equals("signtask") || def.getSupportType().equals("both")){
					buttonList.add(getButtonByDef(def,isAlias));
				}
			}
			// Definitions marked all are added for every node type, outside the node-type
			// branches.
			if (def.getSupportType().equals("all")){
				buttonList.add(getButtonByDef(def,isAlias));
			}
		}
		// List.remove matches by equals on a freshly built Button, so the revoke button goes only
		// if Button equality matches this new instance.
		buttonList.remove(getButtonByDef(revokeDef,isAlias));
		return buttonList;
	}

	private static Button getButtonByDef(ITaskActionHandlerDefine def, Boolean isAlias) {
		// The description fills the first argument and, when isAlias is true, the third as well;
		// otherwise the third is null.
		return new Button(def.getDescription(), def.getName(), isAlias ? def.getDescription() : null, def.isSupportScript());
	}

	public static List<Button> getButtons(NodeType nodeType) {
		return getButtons(nodeType,false);
	}

	public static Map<String, Button> getButtonMap(NodeType nodeType) {
		Map<String, Button> map = new HashMap<>();
		List<Button> list = BpmButtonConfig.getButtons(nodeType);
		for (Button button : list) {
			// Buttons sharing an alias overwrite earlier ones, so the last in list order wins.
			map.put(button.getAlias(), button);
		}
		return map;
	}
}
