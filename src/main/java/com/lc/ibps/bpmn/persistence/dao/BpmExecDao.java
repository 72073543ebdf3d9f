package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import java.util.List;

/**
 * <pre>
 * 描述：流程执行记录 DAO接口
 * </pre>
 */
public interface BpmExecDao extends IDao<String, BpmExecPo> {
	/** 将流程实例某节点待执行的记录改为给定状态 */
	void cancelExec(String bpmnInstId, String nodeId, Short execStatusIgnore);

	/** 删除BPMN流程实例中给定的执行实例（ACT_RU_EXECUTION），exceptId 除外 */
	void removeActRuExecution(String instId, List<String> excutionIds, String exceptId);

	/** 逐条删除执行记录 */
	void removeByIds(List<String> changeIds);

	/** 设置流程实例执行记录的父流程实例ID */
	void updateByParentInstId(String instId, String parentId);
}
