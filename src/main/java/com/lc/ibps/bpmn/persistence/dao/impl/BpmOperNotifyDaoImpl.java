/*
 * Write-side DAO for operation notification records, relying entirely on inherited MyBatis
 * operations with the entity class name as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmOperNotifyDaoImpl extends MyBatisDaoImpl<String, BpmOperNotifyPo> implements BpmOperNotifyDao {
	@Override
	public String getNamespace() {
		return BpmOperNotifyPo.class.getName();
	}
}
