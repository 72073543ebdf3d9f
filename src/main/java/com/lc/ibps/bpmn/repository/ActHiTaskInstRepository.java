package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.ActHiTaskInst;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

/**
 * <pre>
 * 描述：历史任务(ACT_HI_TASKINST) 仓储接口
 * </pre>
 */
public interface ActHiTaskInstRepository extends IRepository<String, ActHiTaskInstPo, ActHiTaskInst> {
}
