/*
 * Loads agent records together with their agent-definition and condition child lists. loadCascade
 * and findByType both read the main rows through BpmAgentQueryDao, then query the definition and
 * condition DAOs by each row's id. Each child list passes through its builder and is set on the
 * parent persistence object. Entity creation and the inherited queries follow the same pattern as
 * the other repositories here.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.builder.BpmAgentConditionBuilder;
import com.lc.ibps.bpmn.builder.BpmAgentDefBuilder;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：BpmAgent 仓储接口实现类
 * </pre>
 */
@Repository
public class BpmAgentRepositoryImpl extends AbstractRepository<String,BpmAgentPo,BpmAgent> implements BpmAgentRepository{
	@Resource
	private BpmAgentQueryDao bpmAgentQueryDao;
	/**
	 * The two child DAOs are used only to fill the cascaded lists in loadCascade and findByType.
	 */
	@Resource
	private BpmAgentDefQueryDao bpmAgentDefQueryDao;	
	@Resource
	private BpmAgentConditionQueryDao bpmAgentConditionQueryDao;	
	
	
	/**
	 * 新建一个实体
	 */
	@Override
	public BpmAgent newInstance(){
		BpmAgentPo po=new BpmAgentPo();
		BpmAgent bpmAgent=AppUtil.getBean(BpmAgent.class);
		bpmAgent.setData(po);
		return bpmAgent;
	}
	
	/**
	 * 根据一个持久化实现类新建一个实体
	 */
	@Override
	public BpmAgent newInstance(BpmAgentPo po){
		BpmAgent bpmAgent=AppUtil.getBean(BpmAgent.class);
		bpmAgent.setData(po);
		return bpmAgent;
	}
	
	protected IQueryDao<String, BpmAgentPo> getQueryDao() {
		return bpmAgentQueryDao;
	}

	@Override
	public BpmAgentPo loadCascade(String id) {
		BpmAgentPo bpmAgentPo = null;
		// An empty id skips every query and returns null.
		if(StringUtil.isNotEmpty(id)){
			bpmAgentPo = bpmAgentQueryDao.get(id);
			// A missing agent row returns at once, so no child queries run for it.
			if(bpmAgentPo == null){
				return null;
			}

			List<BpmAgentDefPo> bpmAgentDefPoList = bpmAgentDefQueryDao.findByMainId(id);
			// The builder's return value is ignored, so it works on the list or its elements in
			// place before the same list is attached to the parent.
			BpmAgentDefBuilder.build(bpmAgentDefPoList);
			bpmAgentPo.setBpmAgentDefPoList(bpmAgentDefPoList);

			List<BpmAgentConditionPo> bpmAgentConditionPoList = bpmAgentConditionQueryDao.findByMainId(id);
			BpmAgentConditionBuilder.build(bpmAgentConditionPoList);
			bpmAgentPo.setBpmAgentConditionPoList(bpmAgentConditionPoList);

		}
		return bpmAgentPo;
	}

	@Override
	public List<BpmAgentPo> findByType(String agentType, String delegator, String procDefKey) {
		// Only rows with the BpmAgentPo.ENABLED status are read; each match then costs two more
		// queries, so three agents mean seven DAO calls in total.
		List<BpmAgentPo> rs = bpmAgentQueryDao.findByType(agentType, delegator, BpmAgentPo.ENABLED, procDefKey);

		for(BpmAgentPo bpmAgentPo: rs){
			List<BpmAgentDefPo> bpmAgentDefPoList = bpmAgentDefQueryDao.findByMainId(bpmAgentPo.getId());
			BpmAgentDefBuilder.build(bpmAgentDefPoList);
			bpmAgentPo.setBpmAgentDefPoList(bpmAgentDefPoList);

			List<BpmAgentConditionPo> bpmAgentConditionPoList = bpmAgentConditionQueryDao.findByMainId(bpmAgentPo.getId());
			BpmAgentConditionBuilder.build(bpmAgentConditionPoList);
			bpmAgentPo.setBpmAgentConditionPoList(bpmAgentConditionPoList);
		}

		return rs;
	}

}
