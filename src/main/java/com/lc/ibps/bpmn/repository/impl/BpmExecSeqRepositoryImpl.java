/*
 * Reads BpmExecSeq records through three lookups, by target exec id, by source exec id or by
 * source process exec id, each passed straight to the query DAO. newInstance wraps a persistence
 * object in a domain bean from the application context, and getQueryDao exposes the same DAO to
 * the inherited generic methods.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmExecSeq;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;
import com.lc.ibps.bpmn.repository.BpmExecSeqRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmExecSeqRepositoryImpl extends AbstractRepository<String, BpmExecSeqPo, BpmExecSeq> implements BpmExecSeqRepository {
	@Resource
	private BpmExecSeqQueryDao bpmExecSeqQueryDao;
	
	@Override
	public BpmExecSeq newInstance() {
		BpmExecSeqPo po = new BpmExecSeqPo();
		// The bean comes from the container rather than from new, and it receives an empty
		// persistence object.
		BpmExecSeq bpmExecSeq = AppUtil.getBean(BpmExecSeq.class);
		bpmExecSeq.setData(po);
		return bpmExecSeq;
	}
	
	@Override
	public BpmExecSeq newInstance(BpmExecSeqPo po) {
		BpmExecSeq bpmExecSeq = AppUtil.getBean(BpmExecSeq.class);
		bpmExecSeq.setData(po);
		return bpmExecSeq;
	}

	@Override
	protected IQueryDao<String, BpmExecSeqPo> getQueryDao() {
		return bpmExecSeqQueryDao;
	}

	@Override
	public List<BpmExecSeqPo> findByTargetExecId(String targetExecId) {
		// Returns a list, so a single target id may match several records.
		return bpmExecSeqQueryDao.findByTargetExecId(targetExecId);
	}

	@Override
	public List<BpmExecSeqPo> findBySrcExecId(String srcExecId) {
		// Lookup by the source exec id, passed to the DAO unchanged.
		return bpmExecSeqQueryDao.findBySrcExecId(srcExecId);
	}

	@Override
	public List<BpmExecSeqPo> findBySrcProcExecId(String srcProcExecId) {
		// Lookup by the source process exec id, passed to the DAO unchanged.
		return bpmExecSeqQueryDao.findBySrcProcExecId(srcProcExecId);
	}
	
}
