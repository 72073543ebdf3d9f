/*
 * Extends the generic repository for agent condition records with one lookup that returns the
 * condition records for a given main id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import java.util.List;

/**
 * <pre>
 * 描述：代理条件 仓储接口
 * </pre>
 */
public interface BpmAgentConditionRepository extends IRepository<String, BpmAgentConditionPo, BpmAgentCondition> {

	List<BpmAgentConditionPo> findByMainId(String mainId);

}
