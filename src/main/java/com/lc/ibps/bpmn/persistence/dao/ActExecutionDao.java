package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import java.util.List;

/**
 * <pre>
 * 描述：Activiti 执行实例 DAO接口（按流程实例清理 Activiti 的运行和历史数据）
 * </pre>
 */
public interface ActExecutionDao extends IDao<String, ActExecutionPo> {
	/**
	 * 删除流程实例中位于指定节点上的执行实例（及其任务、候选人、变量、事件订阅）。
	 *
	 * @param bpmnInstId BPMN流程实例ID
	 * @param nodeIds 节点ID列表
	 * @param notIncludeExecuteIds 不删除的执行ID（逗号分隔）
	 */
	void delByInstIdExecNodeId(String bpmnInstId, List<String> nodeIds, String notIncludeExecuteIds);

	/** 删除流程实例的运行时变量 */
	void delVarsByInstList(List<String> instList);

	/** 删除流程实例及其任务的运行时候选人（ACT_RU_IDENTITYLINK） */
	void delCandidateByInstList(List<String> instList);

	/** 删除流程实例的运行时任务 */
	void delTaskByByInstList(List<String> instList);

	/** 删除流程实例的事件订阅 */
	void delEventSubByInstList(List<String> instList);

	/** 删除流程实例的历史变量 */
	void delHiVarByInstList(List<String> instList);

	/** 删除流程实例及其任务的历史候选人 */
	void delHiCandidateByInstList(List<String> instList);

	/** 删除流程实例的历史任务 */
	void delHiTaskByInstList(List<String> instList);

	/** 删除流程实例的历史节点 */
	void delHiActInstByInstList(List<String> instList);

	/** 删除流程实例的历史实例 */
	void delHiProcinstByInstList(List<String> instList);
}
