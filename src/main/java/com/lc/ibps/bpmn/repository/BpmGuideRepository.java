/*
 * Declares the repository for BpmGuide over BpmGuidePo rows, adding one single-row lookup by
 * definition id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmGuide;
import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;

/**
 * <pre>
 * 描述：流程指南 仓储接口
 * </pre>
 */
public interface BpmGuideRepository extends IRepository<String, BpmGuidePo, BpmGuide> {

	BpmGuidePo getByDefId(String defId);

}
