/*
 * Write-side DAO for the definitions attached to an authorization, adding one bulk delete keyed by
 * the owning authorization id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程授权的流程定义 DAO实现
 * </pre>
 */
@Repository
public class BpmAuthDefDaoImpl extends MyBatisDaoImpl<String, BpmAuthDefPo> implements BpmAuthDefDao {

	@Override
	public String getNamespace() {
		return BpmAuthDefPo.class.getName();
	}

	@Override
	public void delByAuthId(String authId) {
		// The authorization id is passed bare, not wrapped in a map.
		deleteByKey("delByAuthId", authId);
	}
}
