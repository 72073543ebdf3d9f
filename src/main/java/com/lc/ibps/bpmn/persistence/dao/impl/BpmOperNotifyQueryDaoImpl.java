/*
 * Query DAO for operation notification records, relying entirely on inherited MyBatis query
 * operations with the entity class name as its namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmOperNotifyQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmOperNotifyPo> implements BpmOperNotifyQueryDao {
	@Override
	public String getNamespace() {
		return BpmOperNotifyPo.class.getName();
	}
}
