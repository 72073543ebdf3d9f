package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * <pre>
 * 描述：流程实例服务。
 * </pre>
 */
public interface BpmProcInstService {

	/**
	 * 流程实例，没有时返回null。
	 */
	IBpmProcInst getProcInst(String instId);

	/**
	 * 按引擎流程实例ID取流程实例，没有时返回null。
	 */
	IBpmProcInst getProcInstByBpmnInst(String bpmnInstId);

	/**
	 * 流程实例是否挂起。
	 */
	boolean isSuspendByInst(String instId);

	/**
	 * 挂起流程实例。
	 */
	void suspendProcInst(String instId);

	/**
	 * 恢复挂起的流程实例。
	 */
	void recoverProcInst(String instId);
}
