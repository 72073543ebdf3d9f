/*
 * Builds domain wrappers for BpmDefineXml records and supplies the query DAO that the inherited
 * repository methods use for reads. It defines no queries of its own.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmDefineXml;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmDefineXmlRepositoryImpl extends AbstractRepository<String, BpmDefineXmlPo, BpmDefineXml> implements BpmDefineXmlRepository {
	@Resource
	private BpmDefineXmlQueryDao bpmDefineXmlQueryDao;
	
	@Override
	public BpmDefineXml newInstance() {
		BpmDefineXmlPo po = new BpmDefineXmlPo();
		// The domain object is fetched from the application context, and an empty persistence
		// object becomes its data.
		BpmDefineXml bpmDefineXml = AppUtil.getBean(BpmDefineXml.class);
		bpmDefineXml.setData(po);
		return bpmDefineXml;
	}
	
	@Override
	public BpmDefineXml newInstance(BpmDefineXmlPo po) {
		BpmDefineXml bpmDefineXml = AppUtil.getBean(BpmDefineXml.class);
		bpmDefineXml.setData(po);
		return bpmDefineXml;
	}

	@Override
	protected IQueryDao<String, BpmDefineXmlPo> getQueryDao() {
		// Every read that the base repository performs for this type goes through this DAO.
		return bpmDefineXmlQueryDao;
	}
}
