/*
 * Thin wrapper over approval records. Each method passes straight to the approval DAO, except
 * updateByVo, which looks up one record and rewrites its status. The class is transactional and
 * prototype-scoped, and init registers the DAO as the base DAO.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope(value = "prototype")
public class BpmApprove extends AbstractDomain<String, BpmApprovePo> {
	@Resource
	private BpmApproveDao bpmApproveDao;
	@Resource
	private BpmApproveQueryDao bpmApproveQueryDao;

	protected void init() {
		setDao(bpmApproveDao);
	}

	public void archiveHistory(String instId) {
		// 归档
		bpmApproveDao.archiveHistory(instId);
	}

	public void delByInstId(String instId) {
		bpmApproveDao.delByInstId(instId);
	}

	public void delByInstList(List<String> instList) {
		bpmApproveDao.delByInstList(instList);
	}

	public void updStatusByWait(String procInstId, String nodeId, String status, String auditor) {
		bpmApproveDao.updStatusByWait(procInstId, nodeId, status, auditor);
	}

	public void updStatusByWait(String procInstId, String nodeId, String status, String auditor, String reason) {
		bpmApproveDao.updStatusByWait(procInstId, nodeId, status, auditor, reason);
	}

	/**
	 * 按审批信息更新对应审批记录的状态。
	 */
	public void updateByVo(ApprovalVo vo) {
		String instId = vo.getInstId();
		// The record is keyed by instance, node and task together, and nothing is updated when
		// none matches. The stored status is the key of the node status carried by the vo.
		BpmApprovePo po = bpmApproveQueryDao.getByInstNodeId(instId, vo.getNodeId(), vo.getTaskId());
		if (BeanUtils.isNotEmpty(po)) {
			po.setStatus(vo.getNodeStatus().getKey());
			bpmApproveDao.update(po);
		}
	}
}
