package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

/**
 * <pre>
 * 描述：流程表单服务。
 * </pre>
 */
public interface BpmFormService {

	/**
	 * 按流程定义与节点的表单设置，设置办理命令的表单选项。
	 */
	void setFormOptions(IbpsTaskFinishCmd cmd, String procDefId, String nodeId, IBpmProcInst instance);
}
