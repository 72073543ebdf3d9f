/*
 * Reads notification-receiver records of BpmOperNotifyRecerPo, either every row under a main id or
 * the rows for one notification and receiver pair.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmOperNotifyRecerQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmOperNotifyRecerPo> implements BpmOperNotifyRecerQueryDao{
	
	@Override
	public String getNamespace() {
		return BpmOperNotifyRecerPo.class.getName();
	}

	@Override
	public List<BpmOperNotifyRecerPo> findByMainId(String mainId) {
		return findByKey("findByMainId", b().a("mainId", mainId).p());	
	}
	
	/**
	 * The statement takes notifyId and receiverId, the same pair the read update in
	 * BpmOperNotifyRecerDaoImpl matches on.
	 */
	@Override
	public List<BpmOperNotifyRecerPo> findByMainIdRecId(String notifyId, String receiverId) {
		return findByKey("findByMainIdRecId", b().a("notifyId", notifyId).a("receiverId", receiverId).p());	
	}

}
