/*
 * Finds BpmBusRel records either by business key together with form identity, or by instance id,
 * delegating each query to the query DAO. The same DAO also backs the inherited generic operations
 * through getQueryDao. newInstance wraps a persistence object in a domain bean taken from the
 * application context.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmBusRel;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;
import com.lc.ibps.bpmn.repository.BpmBusRelRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmBusRelRepositoryImpl extends AbstractRepository<String, BpmBusRelPo, BpmBusRel> implements BpmBusRelRepository {
	@Resource
	private BpmBusRelQueryDao bpmBusRelQueryDao;
	
	@Override
	public BpmBusRel newInstance() {
		BpmBusRelPo po = new BpmBusRelPo();
		// The bean is taken from the container, and a new empty persistence object is attached as
		// its data.
		BpmBusRel bpmBusRel = AppUtil.getBean(BpmBusRel.class);
		bpmBusRel.setData(po);
		return bpmBusRel;
	}
	
	@Override
	public BpmBusRel newInstance(BpmBusRelPo po) {
		BpmBusRel bpmBusRel = AppUtil.getBean(BpmBusRel.class);
		bpmBusRel.setData(po);
		return bpmBusRel;
	}

	@Override
	protected IQueryDao<String, BpmBusRelPo> getQueryDao() {
		return bpmBusRelQueryDao;
	}

	@Override
	public BpmBusRelPo getByBusKey(String businessKey, String formIdentity) {
		// Both arguments go to the DAO unchanged, and the result is a single record, not a list.
		return bpmBusRelQueryDao.getByBusKey(businessKey, formIdentity);
	}

	@Override
	public List<BpmBusRelPo> getByInst(String instId) {
		return bpmBusRelQueryDao.getByInst(instId);
	}
}
