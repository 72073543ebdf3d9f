/*
 * Creates ActHiTaskInst domain objects and exposes the query DAO that AbstractRepository uses for
 * lookups. Both factory methods take an ActHiTaskInst bean from AppUtil.getBean and attach a
 * persistence object with setData.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.ActHiTaskInst;
import com.lc.ibps.bpmn.persistence.dao.ActHiTaskInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;
import com.lc.ibps.bpmn.repository.ActHiTaskInstRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：ActHiTaskInst 仓储接口实现类
 * </pre>
 */
@Repository
public class ActHiTaskInstRepositoryImpl extends AbstractRepository<String,ActHiTaskInstPo,ActHiTaskInst> implements ActHiTaskInstRepository{
	@Resource
	private ActHiTaskInstQueryDao actHiTaskInstQueryDao;
	
	
	/**
	 * 新建一个实体
	 */
	@Override
	public ActHiTaskInst newInstance(){
		ActHiTaskInstPo po=new ActHiTaskInstPo();
		ActHiTaskInst actHiTaskInst=AppUtil.getBean(ActHiTaskInst.class);
		actHiTaskInst.setData(po);
		return actHiTaskInst;
	}
	
	/**
	 * 根据一个持久化实现类新建一个实体
	 */
	@Override
	public ActHiTaskInst newInstance(ActHiTaskInstPo po){
		// The caller's po is attached as passed, so later changes through the domain object act on
		// that same object.
		ActHiTaskInst actHiTaskInst=AppUtil.getBean(ActHiTaskInst.class);
		actHiTaskInst.setData(po);
		return actHiTaskInst;
	}
	
	/**
	 * The inherited query methods of AbstractRepository read through this DAO.
	 */
	protected IQueryDao<String, ActHiTaskInstPo> getQueryDao() {
		return actHiTaskInstQueryDao;
	}

}
