/*
 * Query DAO for operation log records, relying entirely on inherited MyBatis query operations with
 * the entity class name as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmOperLogQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmOperLogPo> implements BpmOperLogQueryDao {
	@Override
	public String getNamespace() {
		return BpmOperLogPo.class.getName();
	}
}
