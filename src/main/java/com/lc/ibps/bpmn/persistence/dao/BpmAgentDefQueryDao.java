package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import java.util.List;

/**
 * <pre>
 * 描述：流程代理的流程定义查询 DAO接口
 * </pre>
 */
public interface BpmAgentDefQueryDao extends IQueryDao<String, BpmAgentDefPo> {
	/** 按代理ID查询 */
	List<BpmAgentDefPo> findByMainId(String agentId);
}
