/*
 * Write-side DAO for operation log records, relying entirely on inherited MyBatis operations with
 * the entity class name as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmOperLogDaoImpl extends MyBatisDaoImpl<String, BpmOperLogPo> implements BpmOperLogDao {
	@Override
	public String getNamespace() {
		return BpmOperLogPo.class.getName();
	}
}
