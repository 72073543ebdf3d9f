package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import java.util.List;

/**
 * <pre>
 * 描述：流程审批记录 DAO接口
 * </pre>
 */
public interface BpmApproveDao extends IDao<String, BpmApprovePo> {
	/** 将流程实例的审批记录复制到历史表 bpm_approve_his */
	void archiveHistory(String instId);

	/** 删除流程实例的审批记录 */
	void delByInstId(String instId);

	/** 删除多个流程实例的审批记录 */
	void delByInstList(List<String> instList);

	/**
	 * 将流程实例（节点为空时为全部节点）待审批的记录更新为给定状态。
	 */
	void updStatusByWait(String procInstId, String nodeId, String status, String auditor);

	/**
	 * 同上，并把原因写入审批意见。
	 */
	void updStatusByWait(String procInstId, String nodeId, String status, String auditor, String reason);
}
