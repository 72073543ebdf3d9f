package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInstHis;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程实例历史 仓储接口
 * </pre>
 */
public interface BpmInstHisRepository extends IRepository<String, BpmInstHisPo, BpmInstHis> {

	/** 历史实例及其（递归的）子实例ID。 */
	List<String> findIdsByParentId(String parentId, boolean includeSelf);

	/** 沿父实例向上找到的顶层实例。 */
	IBpmProcInst getTopBpmProcInst(String procInstId);

}
