package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：任务变更（转办/代理） 仓储接口
 * </pre>
 */
public interface BpmTaskChangeRepository extends IRepository<String, BpmTaskChangePo, BpmTaskChange> {

	/** 任务指定状态的变更记录（status 为空时不过滤）。 */
	List<BpmTaskChangePo> findByTask(String taskId, String changeStatus);

	/** 任务指定状态的变更记录的受理人：每人一项 {id, type, changeId, ownerId}。 */
	List<Map<String, String>> findUserByTask(String taskId, String changeStatus);

}
