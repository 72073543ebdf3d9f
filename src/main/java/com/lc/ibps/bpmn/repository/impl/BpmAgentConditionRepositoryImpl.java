/*
 * Repository for agent condition rows. Besides the usual factory methods that wrap a persistence
 * object in an AppUtil-provided BpmAgentCondition bean, it exposes a lookup of all conditions
 * belonging to one agent.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAgentCondition;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.repository.BpmAgentConditionRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：BpmAgentCondition 仓储接口实现类
 * </pre>
 */
@Repository
public class BpmAgentConditionRepositoryImpl extends AbstractRepository<String,BpmAgentConditionPo,BpmAgentCondition> implements BpmAgentConditionRepository{
	@Resource
	private BpmAgentConditionQueryDao bpmAgentConditionQueryDao;
	
	
	/**
	 * 新建一个实体
	 */
	@Override
	public BpmAgentCondition newInstance(){
		BpmAgentConditionPo po=new BpmAgentConditionPo();
		// The domain bean is taken from AppUtil.getBean, not constructed directly, before the
		// empty po is attached.
		BpmAgentCondition bpmAgentCondition=AppUtil.getBean(BpmAgentCondition.class);
		bpmAgentCondition.setData(po);
		return bpmAgentCondition;
	}
	
	/**
	 * 根据一个持久化实现类新建一个实体
	 */
	@Override
	public BpmAgentCondition newInstance(BpmAgentConditionPo po){
		BpmAgentCondition bpmAgentCondition=AppUtil.getBean(BpmAgentCondition.class);
		bpmAgentCondition.setData(po);
		return bpmAgentCondition;
	}
	
	protected IQueryDao<String, BpmAgentConditionPo> getQueryDao() {
		return bpmAgentConditionQueryDao;
	}

	
	/**
	 * Returns the DAO result as is; BpmAgentRepositoryImpl makes the same DAO call but then runs
	 * the list through BpmAgentConditionBuilder, which this method does not do.
	 */
	@Override
	public List<BpmAgentConditionPo> findByMainId(String mainId) {
		return bpmAgentConditionQueryDao.findByMainId(mainId);
	}
}
