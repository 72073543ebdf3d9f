/*
 * Repository for task candidate records. It binds BpmTaskAssign domain beans, taken from the
 * application context, to Po rows, and passes its one extra lookup, by task id, straight to
 * BpmTaskAssignQueryDao.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：任务候选人 仓储接口实现类
 * </pre>
 */
@Repository
public class BpmTaskAssignRepositoryImpl extends AbstractRepository<String, BpmTaskAssignPo, BpmTaskAssign> implements BpmTaskAssignRepository {

	/**
	 * The same DAO serves getByTask and, through getQueryDao, the inherited AbstractRepository
	 * operations.
	 */
	@Resource
	private BpmTaskAssignQueryDao bpmTaskAssignQueryDao;

	@Override
	public BpmTaskAssign newInstance() {
		BpmTaskAssignPo po = new BpmTaskAssignPo();
		// The bean comes from the application context and is then bound to a fresh empty Po.
		BpmTaskAssign bpmTaskAssign = AppUtil.getBean(BpmTaskAssign.class);
		bpmTaskAssign.setData(po);
		return bpmTaskAssign;
	}

	@Override
	public BpmTaskAssign newInstance(BpmTaskAssignPo po) {
		BpmTaskAssign bpmTaskAssign = AppUtil.getBean(BpmTaskAssign.class);
		bpmTaskAssign.setData(po);
		return bpmTaskAssign;
	}

	@Override
	protected IQueryDao<String, BpmTaskAssignPo> getQueryDao() {
		return bpmTaskAssignQueryDao;
	}

	@Override
	public List<BpmTaskAssignPo> getByTask(String taskId) {
		// Plain delegation: no filtering, sorting or wrapping happens here, so the DAO's result is
		// returned as is.
		return bpmTaskAssignQueryDao.getByTask(taskId);
	}
}
