/*
 * Declares read queries for trigger flow configuration: lists by definition or by definition and
 * node, and one record when a trigger flow key narrows it further.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

/**
 * <pre>
 * 描述：触发流程配置 查询DAO接口
 * </pre>
 */
public interface BpmTrigerFlowQueryDao extends IQueryDao<String, BpmTrigerFlowPo> {
	List<BpmTrigerFlowPo> findByDefId(String defId);
	List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId);
	BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String trigerFlowKey);
}
