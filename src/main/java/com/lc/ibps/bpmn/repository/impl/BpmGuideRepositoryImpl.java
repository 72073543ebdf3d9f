/*
 * Builds domain wrappers for BpmGuide records and reads a single record by definition id through
 * the query DAO. That DAO also backs the inherited generic repository methods through getQueryDao.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmGuide;
import com.lc.ibps.bpmn.persistence.dao.BpmGuideQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmGuidePo;
import com.lc.ibps.bpmn.repository.BpmGuideRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmGuideRepositoryImpl extends AbstractRepository<String, BpmGuidePo, BpmGuide> implements BpmGuideRepository {
	@Resource
	private BpmGuideQueryDao bpmGuideQueryDao;
	
	@Override
	public BpmGuide newInstance() {
		BpmGuidePo po = new BpmGuidePo();
		// The domain object is taken from the application context, and an empty persistence object
		// becomes its data.
		BpmGuide bpmGuide = AppUtil.getBean(BpmGuide.class);
		bpmGuide.setData(po);
		return bpmGuide;
	}
	
	@Override
	public BpmGuide newInstance(BpmGuidePo po) {
		BpmGuide bpmGuide = AppUtil.getBean(BpmGuide.class);
		bpmGuide.setData(po);
		return bpmGuide;
	}

	@Override
	protected IQueryDao<String, BpmGuidePo> getQueryDao() {
		return bpmGuideQueryDao;
	}

	@Override
	public BpmGuidePo getByDefId(String defId) {
		// Returns a single record rather than a list for the given definition id.
		return bpmGuideQueryDao.getByDefId(defId);
	}
}
