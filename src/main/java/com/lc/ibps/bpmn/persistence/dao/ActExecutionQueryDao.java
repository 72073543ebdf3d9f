package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import java.util.List;

/**
 * <pre>
 * 描述：Activiti 执行实例查询 DAO接口
 * </pre>
 */
public interface ActExecutionQueryDao extends IQueryDao<String, ActExecutionPo> {
	/**
	 * 查询给定ID下的执行实例ID：属于这些流程实例的，以及父执行或上级执行为这些ID的。
	 *
	 * @param instList 流程实例ID或执行ID列表
	 * @return 执行ID列表
	 */
	List<String> getByInstList(List<String> instList);
}
