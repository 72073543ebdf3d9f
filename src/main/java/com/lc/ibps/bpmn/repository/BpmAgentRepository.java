/*
 * Extends the generic agent repository with a list lookup by agent type, delegator and process
 * definition key, and a single-record load by id named loadCascade.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程代理 仓储接口
 * </pre>
 */
public interface BpmAgentRepository extends IRepository<String, BpmAgentPo, BpmAgent> {

	List<BpmAgentPo> findByType(String agentType, String delegator, String procDefKey);

	BpmAgentPo loadCascade(String id);

}
