/*
 * Write-side DAO for business-to-process relations, adding a delete that matches on business key
 * and form identifier.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程业务关联 DAO实现
 * </pre>
 */
@Repository
public class BpmBusRelDaoImpl extends MyBatisDaoImpl<String, BpmBusRelPo> implements BpmBusRelDao {

	@Override
	public String getNamespace() {
		return BpmBusRelPo.class.getName();
	}

	@Override
	public void delByBusKey(String businessKey, String formIdentify) {
		// The key is spelled businesskey in lower case, matching the one
		// BpmBusRelQueryDaoImpl.getByBusKey sends.
		deleteByKey("delByBusKey", b().a("businesskey", businessKey).a("formIdentify", formIdentify).p());
	}
}
