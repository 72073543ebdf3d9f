/*
 * Declares the repository for BpmExecSeq over BpmExecSeqPo rows. It adds three list lookups, keyed
 * by a source exec id, a source proc exec id or a target exec id.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmExecSeq;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import java.util.List;

/**
 * <pre>
 * 描述：执行顺序 仓储接口
 * </pre>
 */
public interface BpmExecSeqRepository extends IRepository<String, BpmExecSeqPo, BpmExecSeq> {

	List<BpmExecSeqPo> findBySrcExecId(String srcExecId);

	List<BpmExecSeqPo> findBySrcProcExecId(String srcProcExecId);

	List<BpmExecSeqPo> findByTargetExecId(String targetExecId);

}
