package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.ActTask;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

/**
 * <pre>
 * 描述：引擎任务(ACT_RU_TASK) 仓储接口
 * </pre>
 */
public interface ActTaskRepository extends IRepository<String, ActTaskPo, ActTask> {
}
