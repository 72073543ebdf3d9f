/*
 * Reads history process instance records in the BpmInstHisPo namespace by definition key with a
 * formal flag, or by definition id. It also runs an end statistics query driven by a QueryFilter,
 * whose rows come back as EndStatVO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程实例 DAO接口
 * </pre>
 */
@Repository
public class BpmInstHisQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmInstHisPo> implements BpmInstHisQueryDao
{

	@Override
	public String getNamespace() {
		return BpmInstHisPo.class.getName();
	}

	@Override
	public List<BpmInstHisPo> findByDefKeyFormal(String defKey, String formal ) {
		Map<String, Object> params = b().a("defKey", defKey).a("formal", formal).p();
		// The statement is named getByDefKeyFormal, yet findByKey returns every matching row.
		return findByKey("getByDefKeyFormal", params);
	}

	@Override
	public List<EndStatVO> queryEndStat(QueryFilter queryFilter) {
		// Unlike the other lookups, this goes through findListByQueryFilter, so its conditions
		// come from queryFilter rather than from a fixed key.
		return this.findListByQueryFilter("endStatistics", queryFilter);
	}
	
	@Override
	public List<BpmInstHisPo> findByDefId(String defId){
		return findByKey("getListByDefId", defId);
	}
	
}
