/*
 * Builds plugin sessions for user calculation and task actions. It holds no state of its own.
 */
package com.lc.ibps.bpmn.api.plugin.factory;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：插件会话工厂。
 * </pre>
 */
@Service
public class BpmPluginSessionFactory {

	/**
	 * 人员计算会话；变量为null时用空Map。
	 */
	public BpmUserCalcPluginSession buildBpmUserCalcPluginSession(Map<String, Object> variables, DataObjectModel dataObject) {
		// Null variables become a new empty HashMap, so the session is always given a map; a
		// non-null map is passed through unchanged.
		return new BpmUserCalcPluginSession(variables == null ? new HashMap<String, Object>() : variables, dataObject);
	}

	/**
	 * 任务动作会话。
	 */
	public TaskActionPluginSession buildTaskActionPluginSession(BpmDelegateTask bpmDelegateTask, TaskFinishCmd taskFinishCmd) {
		// Both arguments are passed through without null checks.
		return new TaskActionPluginSession(bpmDelegateTask, taskFinishCmd);
	}
}
