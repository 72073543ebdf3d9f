/*
 * Builds ActExecution domain objects and gives the inherited AbstractRepository its query DAO.
 * Each newInstance variant fetches an ActExecution bean through AppUtil.getBean and binds a
 * persistence object to it with setData.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import com.lc.ibps.bpmn.repository.ActExecutionRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：ActExecution 仓储接口实现类
 * </pre>
 */
@Repository
public class ActExecutionRepositoryImpl extends AbstractRepository<String,ActExecutionPo,ActExecution> implements ActExecutionRepository{
	@Resource
	private ActExecutionQueryDao actExecutionQueryDao;
	
	
	/**
	 * 新建一个实体
	 */
	@Override
	public ActExecution newInstance(){
		ActExecutionPo po=new ActExecutionPo();
		// The domain object comes from AppUtil.getBean instead of new, and only then receives the
		// freshly created, empty persistence object.
		ActExecution actExecution=AppUtil.getBean(ActExecution.class);
		actExecution.setData(po);
		return actExecution;
	}
	
	/**
	 * 根据一个持久化实现类新建一个实体
	 */
	@Override
	public ActExecution newInstance(ActExecutionPo po){
		ActExecution actExecution=AppUtil.getBean(ActExecution.class);
		actExecution.setData(po);
		return actExecution;
	}
	
	/**
	 * AbstractRepository's inherited read methods go through the DAO returned here, so this
	 * decides which table backs them.
	 */
	protected IQueryDao<String, ActExecutionPo> getQueryDao() {
		return actExecutionQueryDao;
	}

}
