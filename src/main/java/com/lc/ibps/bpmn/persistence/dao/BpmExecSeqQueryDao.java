package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import java.util.List;

/**
 * <pre>
 * 描述：流程执行顺序查询 DAO接口
 * </pre>
 */
public interface BpmExecSeqQueryDao extends IQueryDao<String, BpmExecSeqPo> {
	/** 来源为该执行记录的流转 */
	List<BpmExecSeqPo> findBySrcExecId(String execId);

	/** 来源流程执行为该ID的流转 */
	List<BpmExecSeqPo> findBySrcProcExecId(String execId);

	/** 目标为该执行记录的流转 */
	List<BpmExecSeqPo> findByTargetExecId(String execId);
}
