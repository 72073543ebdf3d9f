package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import java.util.List;

/**
 * <pre>
 * 描述：流程代理条件查询 DAO接口
 * </pre>
 */
public interface BpmAgentConditionQueryDao extends IQueryDao<String, BpmAgentConditionPo> {
	/** 按代理ID查询 */
	List<BpmAgentConditionPo> findByMainId(String agentId);
}
