/*
 * Holds the task action definitions keyed by name: the list setter fills the map and the lookups
 * read it, and getTaskActionHandler turns a missing definition or handler into an exception
 * instead of a null.
 */
package com.lc.ibps.bpmn.api.plugin.task;

import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.define.TaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：任务动作配置：动作名称 → 动作定义（含处理器），按声明的顺序。
 * 在 Spring 配置中声明为 bean "taskActionHandlerConfig"，用 actionHandlerDefList 设置动作定义。
 * </pre>
 */
public class TaskActionHandlerConfig {

	private final Map<String, TaskActionHandlerDefine> actionHandlerDefMap = new LinkedHashMap<String, TaskActionHandlerDefine>();

	/**
	 * 设置动作定义，以定义的名称为键；名称相同时后者替换前者。
	 */
	public void setActionHandlerDefList(List<TaskActionHandlerDefine> defList) {
		// Clearing first makes each call replace the whole configuration rather than merge into
		// it.
		actionHandlerDefMap.clear();
		for (TaskActionHandlerDefine def : defList) {
			// A repeated name keeps its first position in the LinkedHashMap but takes the later
			// value, so defs agree, reject and a second agree give the order agree, reject, with
			// the second definition stored under agree.
			actionHandlerDefMap.put(def.getName(), def);
		}
	}

	/**
	 * 全部动作定义，按声明的顺序。
	 */
	public List<ITaskActionHandlerDefine> getAllActionHandlerDefList() {
		// Returns a fresh list, so adding to or removing from it does not change the configured
		// map.
		return new ArrayList<ITaskActionHandlerDefine>(actionHandlerDefMap.values());
	}

	/**
	 * 动作的定义，未配置的动作返回null。
	 */
	public ITaskActionHandlerDefine getTaskActionHandlerDef(String actionName) {
		return actionHandlerDefMap.get(actionName);
	}

	/**
	 * 办理动作的处理器。
	 *
	 * @throws IllegalArgumentException 动作未配置或没有处理器
	 */
	public ITaskActionHandler getTaskActionHandler(String actionName) {
		TaskActionHandlerDefine def = actionHandlerDefMap.get(actionName);
		if (def == null || def.getHandler() == null) {
			throw new IllegalArgumentException("没有配置动作【" + actionName + "】的处理器！");
		}
		return def.getHandler();
	}
}
