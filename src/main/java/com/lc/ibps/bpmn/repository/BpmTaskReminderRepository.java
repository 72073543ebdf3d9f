/*
 * Declares the repository for BpmTaskReminder over BpmTaskReminderPo rows. Besides lookups by
 * definition and node, it declares three helpers: collecting users for a task, resolving a start
 * time from a related node event, and reordering node definitions around the current node.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 * 描述：任务催办 仓储接口
 * </pre>
 */
public interface BpmTaskReminderRepository extends IRepository<String, BpmTaskReminderPo, BpmTaskReminder> {

	List<BpmTaskReminderPo> findByDefId(String defId);

	List<BpmTaskReminderPo> findByDefIdAndNodeId(String procDefId, String nodeId);

	/**
	 * Takes the whole task object rather than an id, and returns a Set, so duplicate user ids
	 * collapse into one.
	 */
	Set<String> findUserSetByTask(BpmTaskPo task);

	Date getRelStartTime(String procInstId, String relNodeId, String relNodeEvent);

	/**
	 * Takes a list of node definitions and the current node id, and returns a list of node
	 * definitions.
	 */
	List<IBpmNodeDefine> wrapNodeForCurFirst(List<IBpmNodeDefine> bpmNodeDefs, String curNodeId);

}
