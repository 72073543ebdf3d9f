/*
 * Declares read queries for task reminder definitions, returning lists either for a whole
 * definition id or for one definition and node pair.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.List;

/**
 * <pre>
 * 描述：任务催办定义 查询DAO接口
 * </pre>
 */
public interface BpmTaskReminderQueryDao extends IQueryDao<String, BpmTaskReminderPo> {
	List<BpmTaskReminderPo> findByDefIdAndNodeId(String procDefId, String nodeId);
	List<BpmTaskReminderPo> findByDefId(String defId);
}
