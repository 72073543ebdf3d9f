/*
 * Write-side DAO for authorization records, adding nothing to the inherited MyBatis operations
 * beyond naming the entity class as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程授权 DAO实现
 * </pre>
 */
@Repository
public class BpmAuthDaoImpl extends MyBatisDaoImpl<String, BpmAuthPo> implements BpmAuthDao {

	@Override
	public String getNamespace() {
		return BpmAuthPo.class.getName();
	}
}
