/*
 * Declares the repository for BpmTrigerFlow over BpmTrigerFlowPo rows. It adds lookups by
 * definition, by definition plus node, and by definition, node and key together.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

/**
 * <pre>
 * 描述：触发流程 仓储接口
 * </pre>
 */
public interface BpmTrigerFlowRepository extends IRepository<String, BpmTrigerFlowPo, BpmTrigerFlow> {

	List<BpmTrigerFlowPo> findByDefId(String defId);

	List<BpmTrigerFlowPo> findByDefIdAndNodeId(String procDefId, String nodeId);

	BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String defKey);

	/**
	 * Loads one row by id; the name marks it apart from the inherited get.
	 */
	BpmTrigerFlowPo loadCascade(String id);

}
