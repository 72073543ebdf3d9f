package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

/**
 * <pre>
 * 描述：任务候选人 仓储接口
 * </pre>
 */
public interface BpmTaskAssignRepository extends IRepository<String, BpmTaskAssignPo, BpmTaskAssign> {

	/** 任务的候选人（执行人）记录。 */
	List<BpmTaskAssignPo> getByTask(String taskId);

}
