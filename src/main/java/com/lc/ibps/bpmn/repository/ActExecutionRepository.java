package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

/**
 * <pre>
 * 描述：执行实例(ACT_RU_EXECUTION) 仓储接口
 * </pre>
 */
public interface ActExecutionRepository extends IRepository<String, ActExecutionPo, ActExecution> {
}
