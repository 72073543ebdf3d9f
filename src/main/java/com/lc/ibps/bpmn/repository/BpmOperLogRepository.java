package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmOperLog;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

/**
 * <pre>
 * 描述：流程操作日志 仓储接口
 * </pre>
 */
public interface BpmOperLogRepository extends IRepository<String, BpmOperLogPo, BpmOperLog> {
}
