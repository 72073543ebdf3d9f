/*
 * Extends the generic repository for agent process definition records with one lookup returning
 * the records for a given main id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import java.util.List;

/**
 * <pre>
 * 描述：代理流程定义 仓储接口
 * </pre>
 */
public interface BpmAgentDefRepository extends IRepository<String, BpmAgentDefPo, BpmAgentDef> {

	List<BpmAgentDefPo> findByMainId(String mainId);

}
