/*
 * Repository for agent definition rows. Its factory methods wrap persistence objects in
 * AppUtil-provided BpmAgentDef beans, and it can list the definitions that belong to one agent by
 * its main id.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgentDef;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：BpmAgentDef 仓储接口实现类
 * </pre>
 */
@Repository
public class BpmAgentDefRepositoryImpl extends AbstractRepository<String,BpmAgentDefPo,BpmAgentDef> implements BpmAgentDefRepository{
	@Resource
	private BpmAgentDefQueryDao bpmAgentDefQueryDao;
	
	
	/**
	 * 新建一个实体
	 */
	@Override
	public BpmAgentDef newInstance(){
		BpmAgentDefPo po=new BpmAgentDefPo();
		BpmAgentDef bpmAgentDef=AppUtil.getBean(BpmAgentDef.class);
		bpmAgentDef.setData(po);
		return bpmAgentDef;
	}
	
	/**
	 * 根据一个持久化实现类新建一个实体
	 */
	@Override
	public BpmAgentDef newInstance(BpmAgentDefPo po){
		// The supplied po becomes the data of the new domain bean without any check.
		BpmAgentDef bpmAgentDef=AppUtil.getBean(BpmAgentDef.class);
		bpmAgentDef.setData(po);
		return bpmAgentDef;
	}
	
	protected IQueryDao<String, BpmAgentDefPo> getQueryDao() {
		return bpmAgentDefQueryDao;
	}

	
	/**
	 * Plain DAO result; unlike the cascaded load in BpmAgentRepositoryImpl, it does not pass the
	 * list through BpmAgentDefBuilder.
	 */
	@Override
	public List<BpmAgentDefPo> findByMainId(String mainId) {
		return bpmAgentDefQueryDao.findByMainId(mainId);
	}
}
