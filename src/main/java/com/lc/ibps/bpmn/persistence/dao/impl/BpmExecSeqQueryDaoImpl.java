/*
 * Reads execution sequence records in the BpmExecSeqPo namespace, returning the records whose
 * target execution, source execution or source process execution matches the given id. Each method
 * forwards its single id to the statement of the same name.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程执行节点顺序信息 查询处理实现类
 * </pre>
 */
@Repository
public class BpmExecSeqQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmExecSeqPo> implements BpmExecSeqQueryDao{
	
	@Override
	public String getNamespace() {
		return BpmExecSeqPo.class.getName();
	}

	@Override
	public List<BpmExecSeqPo> findByTargetExecId(String execId) {
		// The id is passed directly as the statement parameter, without a map.
		return findByKey("findByTargetExecId", execId);
	}

	@Override
	public List<BpmExecSeqPo> findBySrcExecId(String execId) {
		return findByKey("findBySrcExecId", execId);
	}

	@Override
	public List<BpmExecSeqPo> findBySrcProcExecId(String execId) {
		return findByKey("findBySrcProcExecId", execId);
	}
	
}
