package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import java.util.List;

/**
 * <pre>
 * 描述：流程代理查询 DAO接口
 * </pre>
 */
public interface BpmAgentQueryDao extends IQueryDao<String, BpmAgentPo> {
	/**
	 * 查询委托人某一类型的代理；部分代理和条件代理只取代理了该流程的。
	 *
	 * @param agentType 代理类型
	 * @param delegatorId 委托人ID
	 * @param isEnabled 启用状态
	 * @param procDefKey 流程定义KEY
	 */
	List<BpmAgentPo> findByType(String agentType, String delegatorId, String isEnabled, String procDefKey);
}
