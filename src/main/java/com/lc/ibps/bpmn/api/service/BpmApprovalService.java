package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;

/**
 * <pre>
 * 描述：流程审批记录服务。
 * </pre>
 */
public interface BpmApprovalService {

	/**
	 * 按流程实例、节点与任务更新审批记录的状态。
	 */
	void updateByVo(ApprovalVo vo);
}
