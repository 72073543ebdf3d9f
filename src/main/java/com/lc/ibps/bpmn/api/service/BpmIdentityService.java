package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;

/**
 * <pre>
 * 描述：任务身份服务。
 * </pre>
 */
public interface BpmIdentityService {

	/**
	 * 任务的执行人身份（查询任务列表时逐个任务调用）。
	 */
	List<BpmIdentity> getByBpmTask(BpmTaskPo task);

	/**
	 * 任务的执行人身份（取单个任务时调用）。
	 */
	List<BpmIdentity> getListByBpmTask(BpmTaskPo task);
}
