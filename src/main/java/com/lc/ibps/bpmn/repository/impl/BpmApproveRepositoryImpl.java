/*
 * Queries approval opinion records, mostly by process instance. getByInstId climbs from an
 * instance to its top-most parent with getTopInstId. It then collects that root plus every
 * descendant instance id through getListByInstId and the recursive getChildInst, and reads the
 * opinions of the whole tree in one DAO call. queryHandled narrows a caller's filter to finished
 * node statuses; the remaining methods pass their arguments to matching query DAO methods.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 
 * <pre>
 * 描述：BPM_APPROVE 仓储接口实现类
 * </pre>
 */
@Repository
public class BpmApproveRepositoryImpl extends AbstractRepository<String, BpmApprovePo, BpmApprove> implements BpmApproveRepository {
	@Resource
	private BpmApproveQueryDao bpmApproveQueryDao;

	/**
	 * 新建一个实体
	 */
	@Override
	public BpmApprove newInstance() {
		BpmApprovePo po = new BpmApprovePo();
		BpmApprove bpmApprove = AppUtil.getBean(BpmApprove.class);
		bpmApprove.setData(po);
		return bpmApprove;
	}

	/**
	 * 根据一个持久化实现类新建一个实体
	 */
	@Override
	public BpmApprove newInstance(BpmApprovePo po) {
		BpmApprove bpmApprove = AppUtil.getBean(BpmApprove.class);
		bpmApprove.setData(po);
		return bpmApprove;
	}

	protected IQueryDao<String, BpmApprovePo> getQueryDao() {
		return bpmApproveQueryDao;
	}

	@Override
	public List<BpmApprovePo> queryHandled(QueryFilter queryFilter) {
		// These five statuses count as handled: agree, oppose, reject, reject to start and
		// abandon.
		List<String> statuses = new ArrayList<String>();
		statuses.add(NodeStatus.AGREE.getKey());
		statuses.add(NodeStatus.OPPOSE.getKey());
		statuses.add(NodeStatus.REJECT.getKey());
		statuses.add(NodeStatus.REJECT_TO_START.getKey());
		statuses.add(NodeStatus.ABANDON.getKey());
		
		// The caller's QueryFilter is changed in place, so the list parameter stays on it after
		// this call returns.
		queryFilter.addParamsFilter("list", statuses);
		return bpmApproveQueryDao.queryHandled(queryFilter);
	}

	@Override
	public List<BpmApprovePo> getByInstId(String instId) {

		// Opinions cover the whole instance tree, not just instId: for a child C under root R with
		// a sibling D, the query reads R, C and D.
		String supInstId = getTopInstId(instId);
		List<String> instList = getListByInstId(supInstId);
		return bpmApproveQueryDao.getByInstIds(instList);
	}

	@Override
	public List<BpmApprovePo> getByInstId(String instId, String sort) {
		String supInstId = getTopInstId(instId);
		List<String> instList = getListByInstId(supInstId);		
		return bpmApproveQueryDao.getByInstIds(instList, sort);
	}

	@Override
	public String getTopInstId(String instId) {
		// 沿父流程实例逐级向上查找，返回最顶层流程实例的ID
		String rtn = instId;
		// If the first parent lookup returns instId itself, it is taken as the root; without this
		// check the loop below would keep fetching the same id.
		String supInstId = bpmApproveQueryDao.getSupInstByInstId(instId);
		if(instId.equalsIgnoreCase(supInstId)){
			return rtn;
		}
		// The climb goes on while StringValidator.isZeroEmpty rejects the parent id, and rtn keeps
		// the last id seen, so a chain C to B to A that ends there returns A.
		while (!StringValidator.isZeroEmpty(supInstId)) {
			rtn = supInstId;
			supInstId = bpmApproveQueryDao.getSupInstByInstId(supInstId);
		}
		return rtn;
	}

	/**
	 * 根据supperId 获取子实例ID
	 * @param supperId
	 * @param instList
	 */
	private void getChildInst(String supperId, List<String> instList) {
		// The search is depth-first: each child is appended, then its own children follow right
		// after it, so the list comes out in pre-order.
		List<String> childInstIds = bpmApproveQueryDao.getBySupInstId(supperId);
		if (BeanUtils.isEmpty(childInstIds)) {
			return;
		} 
		for (String instId : childInstIds) {
			// A child equal to its parent is skipped so that a self-referencing row does not
			// recurse without end.
			if(supperId.equalsIgnoreCase(instId)){
				continue;
			}
			instList.add(instId);
			getChildInst(instId, instList);
		}
	}

	@Override
	public List<String> getListByInstId(String supInstId) {
		// The root always comes first; for root R with children C1 (which has child C3) and C2,
		// the result is R, C1, C3, C2.
		List<String> instList = new ArrayList<String>();
		// 填入根流程实例ID
		instList.add(supInstId);
		// 递归获取子实例ID
		getChildInst(supInstId, instList);
		return instList;
	}

	@Override
	public List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId) {
		return bpmApproveQueryDao.getListByInstNodeId(instId, nodeId);
	}

	@Override
	public List<BpmApprovePo> findByInstNodeId(String instId, String nodeId,
			boolean isAuditorNull) {
		return bpmApproveQueryDao.findByInstNodeId(instId,nodeId,isAuditorNull);
	}
	
	@Override
	public List<BpmApprovePo> findHisByInstNodeId(String instId,
			String nodeId, boolean isAuditorNull) {
		return bpmApproveQueryDao.findHisByInstNodeId(instId,nodeId,isAuditorNull);
	}


	@Override
	public List<BpmApprovePo> getByInstIdsAndWait(List<String> list) {

		return bpmApproveQueryDao.getByInstIdsAndWait(list);
	}

	@Override
	public List<BpmApprovePo> getFormOpinionByInstId(String instId) {
		// This simply delegates to getByInstId, so form opinions also span the whole instance
		// tree.
		return getByInstId(instId);
	}

	@Override
	public BpmApprovePo getByTaskId(String taskId, String status) {
		return bpmApproveQueryDao.getByTaskId(taskId, status);
	}

	@Override
	public List<BpmApprovePo> queryHistorys(String procInstId) {
		return bpmApproveQueryDao.queryHistorys(procInstId);
	}

	@Override
	public List<BpmApprovePo> queryHistorys(String procInstId, String sort) {
		return bpmApproveQueryDao.queryHistorys(procInstId,sort);
	}

	@Override
	public List<BpmApprovePo> getByInstNodeId(String instId, String nodeId) {
		return bpmApproveQueryDao.getByInstNodeId(instId,nodeId);
	}

	@Override
	public List<BpmApprovePo> findByPinstDefId(String pinstId, String defId) {
		return bpmApproveQueryDao.findByPinstDefId(pinstId,defId);
	}

	@Override
	public List<BpmApprovePo> findHisByPinstDefId(String pinstId, String defId) {
		return bpmApproveQueryDao.findHisByPinstDefId(pinstId,defId);
	}
}
