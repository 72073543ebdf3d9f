package com.lc.ibps.bpmn.api.plugin.runtime;

import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

/**
 * <pre>
 * 描述：任务动作处理器。
 * </pre>
 */
public interface ITaskActionHandler {

	/**
	 * 办理动作。
	 *
	 * @return 办理成功时为 Boolean.TRUE（不能为null）
	 */
	Object execute(TaskActionPluginSession session, ITaskActionHandlerDefine def);
}
