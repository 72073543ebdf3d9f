/*
 * Lookups of authorization-definition links by authorization id, by authorization id plus
 * definition key, or through a caller-built parameter map. The map-based filter is guarded so that
 * a missing or empty ids collection returns an empty list instead of running the statement.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDefQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程授权的流程定义查询 DAO实现
 * </pre>
 */
@Repository
public class BpmAuthDefQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmAuthDefPo> implements BpmAuthDefQueryDao {

	@Override
	public String getNamespace() {
		return BpmAuthDefPo.class.getName();
	}

	@Override
	public List<BpmAuthDefPo> findByAuthId(String authId) {
		return findByKey("findByAuthId", authId);
	}

	@Override
	public List<BpmAuthDefPo> findByAuthIdDefKey(String authId, String defKey) {
		return findByKey("findByAuthIdDefKey", b().a("authId", authId).a("defKey", defKey).p());
	}

	@Override
	public List<BpmAuthDefPo> findByUserIdFilter(Map<String, Object> params) {
		// No granted auth ids means no definitions (an empty IN list is not valid SQL).
		Object ids = params.get("ids");
		// Only a non-empty Collection under ids passes; null, a missing key or a value of any
		// other type all return a new empty list.
		if (!(ids instanceof Collection) || ((Collection<?>) ids).isEmpty()) {
			return new ArrayList<BpmAuthDefPo>();
		}
		return findByKey("findByUserIdFilter", params);
	}
}
