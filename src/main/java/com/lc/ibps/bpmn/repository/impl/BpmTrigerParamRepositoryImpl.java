/*
 * Repository for the child parameter rows of trigger flows, built on AbstractRepository.
 * newInstance wraps a blank or given PO in a domain bean taken from the container via AppUtil.
 * getQueryDao hands the DAO to the base class, and findByMainId lists one parent flow's parameters
 * by passing its id straight to the DAO.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerParam;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：触发流程启动子Repository接口实现
 * </pre>
 */
@Repository
public class BpmTrigerParamRepositoryImpl extends AbstractRepository<String, BpmTrigerParamPo, BpmTrigerParam> implements BpmTrigerParamRepository{
	@Resource
	private BpmTrigerParamQueryDao bpmTrigerParamQueryDao;

	@Override
	public BpmTrigerParam newInstance() {
		BpmTrigerParamPo po = new BpmTrigerParamPo();
		BpmTrigerParam bpmTrigerParam = AppUtil.getBean(BpmTrigerParam.class);
		bpmTrigerParam.setData(po);
        return bpmTrigerParam;
    }

	@Override
	public BpmTrigerParam newInstance(BpmTrigerParamPo po) {
		BpmTrigerParam bpmTrigerParam = AppUtil.getBean(BpmTrigerParam.class);
		bpmTrigerParam.setData(po);
        return bpmTrigerParam;
	}

	@Override
	protected IQueryDao<String, BpmTrigerParamPo> getQueryDao() {
		return bpmTrigerParamQueryDao;
	}

	@Override
	public List<BpmTrigerParamPo> findByMainId(String mainId) {
		return bpmTrigerParamQueryDao.findByMainId(mainId);
	}

}
