/*
 * Loads trigger-flow definitions together with their parameter rows. Each finder reads the main
 * records through BpmTrigerFlowQueryDao. For each record it then fetches the children with
 * BpmTrigerParamQueryDao.findByMainId and attaches them with setBpmTrigerParamPoList. A list of n
 * flows therefore costs n+1 queries. Empty arguments make a finder return null without querying.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：触发流程启动Repository接口实现
 * </pre>
 */
@Repository
public class BpmTrigerFlowRepositoryImpl extends AbstractRepository<String, BpmTrigerFlowPo, BpmTrigerFlow> implements BpmTrigerFlowRepository{
	@Resource
	private BpmTrigerFlowQueryDao bpmTrigerFlowQueryDao;

	/**
	 * Used here only to attach child parameter rows to flows loaded through the other DAO.
	 */
	@Resource
	private BpmTrigerParamQueryDao bpmTrigerParamQueryDao;

	@Override
	public BpmTrigerFlow newInstance() {
		BpmTrigerFlowPo po = new BpmTrigerFlowPo();
		BpmTrigerFlow bpmTrigerFlow = AppUtil.getBean(BpmTrigerFlow.class);
		bpmTrigerFlow.setData(po);
        return bpmTrigerFlow;
    }

	@Override
	public BpmTrigerFlow newInstance(BpmTrigerFlowPo po) {
		BpmTrigerFlow bpmTrigerFlow = AppUtil.getBean(BpmTrigerFlow.class);
		bpmTrigerFlow.setData(po);
        return bpmTrigerFlow;
	}

	@Override
	protected IQueryDao<String, BpmTrigerFlowPo> getQueryDao() {
		return bpmTrigerFlowQueryDao;
	}

	@Override
	public BpmTrigerFlowPo loadCascade(String id) {
		// Stays null for an empty id or when no row matches; params are attached only when the
		// loaded row carries a non-empty id.
		BpmTrigerFlowPo bpmTrigerFlowPo = null;
		if(StringUtil.isNotEmpty(id)){
			bpmTrigerFlowPo = bpmTrigerFlowQueryDao.get(id);

			if(BeanUtils.isNotEmpty(bpmTrigerFlowPo)){
				if(BeanUtils.isNotEmpty(bpmTrigerFlowPo.getId())){
					List<BpmTrigerParamPo> bpmTrigerParamPoList=  bpmTrigerParamQueryDao.findByMainId(bpmTrigerFlowPo.getId());
					bpmTrigerFlowPo.setBpmTrigerParamPoList(bpmTrigerParamPoList);
				}
			}
		}

		return bpmTrigerFlowPo;
	}

	@Override
	public List<BpmTrigerFlowPo> findByDefIdAndNodeId(String procDefId, String nodeId) {
		// Both keys must be non-empty; otherwise null, not an empty list, is returned, so callers
		// must check for null.
		if(StringUtil.isEmpty(procDefId) || StringUtil.isEmpty(nodeId)){
			return null;
		}

		List<BpmTrigerFlowPo> list = bpmTrigerFlowQueryDao.findByDefIdAndNodeId(procDefId, nodeId);
		// Each flow gets its own findByMainId call; an empty or null list is returned unchanged.
		if(BeanUtils.isNotEmpty(list)){
			for (BpmTrigerFlowPo po : list) {
				List<BpmTrigerParamPo> bpmTrigerParamPoList=  bpmTrigerParamQueryDao.findByMainId(po.getId());
				po.setBpmTrigerParamPoList(bpmTrigerParamPoList);
			}
		}
		return list;
	}

	@Override
	public List<BpmTrigerFlowPo> findByDefId(String defId) {
		// An empty definition id gives null rather than an empty list.
		if(StringUtil.isEmpty(defId)){
			return null;
		}
		List<BpmTrigerFlowPo> list = bpmTrigerFlowQueryDao.findByDefId(defId);

		if(BeanUtils.isNotEmpty(list)){
			for (BpmTrigerFlowPo po : list) {
				List<BpmTrigerParamPo> bpmTrigerParamPoList=  bpmTrigerParamQueryDao.findByMainId(po.getId());
				po.setBpmTrigerParamPoList(bpmTrigerParamPoList);
			}
		}

		return list;
	}

	@Override
	public BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String defKey) {
		// Definition id, node id and definition key are all required; if any is empty the result
		// is null.
		if(StringUtil.isEmpty(defId) || StringUtil.isEmpty(nodeId) || StringUtil.isEmpty(defKey)){
			return null;
		}

		BpmTrigerFlowPo po = bpmTrigerFlowQueryDao.getByDefIdNodeIdKey(defId, nodeId, defKey);

		// Params are attached only when a row was found; a miss returns null.
		if(BeanUtils.isNotEmpty(po)){
			List<BpmTrigerParamPo> bpmTrigerParamPoList=  bpmTrigerParamQueryDao.findByMainId(po.getId());
			po.setBpmTrigerParamPoList(bpmTrigerParamPoList);
		}

		return po;
	}

}
