/*
 * Declares read queries over historical process instance records by definition id, or by
 * definition key with a formal flag.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程实例历史 查询DAO接口
 * </pre>
 */
public interface BpmInstHisQueryDao extends IQueryDao<String, BpmInstHisPo> {
	List<BpmInstHisPo> findByDefKeyFormal(String defKey, String formal);
	/**
	 * Statistics query: returns EndStatVO rows filtered by a QueryFilter, not instance records.
	 */
	List<EndStatVO> queryEndStat(QueryFilter queryFilter);
	List<BpmInstHisPo> findByDefId(String defId);
}
