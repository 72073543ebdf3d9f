/*
 * Factory and query access for ActTask domain objects. A bean is fetched with AppUtil.getBean,
 * given a persistence object via setData, and returned, while getQueryDao feeds the inherited
 * AbstractRepository reads.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.ActTask;
import com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;
import com.lc.ibps.bpmn.repository.ActTaskRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：ActTask 仓储接口实现类
 * </pre>
 */
@Repository
public class ActTaskRepositoryImpl extends AbstractRepository<String,ActTaskPo,ActTask> implements ActTaskRepository{
	@Resource
	private ActTaskQueryDao actTaskQueryDao;
	
	
	/**
	 * 新建一个实体
	 */
	@Override
	public ActTask newInstance(){
		// The no-argument variant always starts from a new, empty ActTaskPo.
		ActTaskPo po=new ActTaskPo();
		ActTask actTask=AppUtil.getBean(ActTask.class);
		actTask.setData(po);
		return actTask;
	}
	
	/**
	 * 根据一个持久化实现类新建一个实体
	 */
	@Override
	public ActTask newInstance(ActTaskPo po){
		ActTask actTask=AppUtil.getBean(ActTask.class);
		actTask.setData(po);
		return actTask;
	}
	
	/**
	 * The base class runs its generic queries against this DAO.
	 */
	protected IQueryDao<String, ActTaskPo> getQueryDao() {
		return actTaskQueryDao;
	}

}
