/*
 * Writes notification-receiver records of BpmOperNotifyRecerPo, either deleting the rows under a
 * main id or marking one receiver's row as read.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import java.util.Date;

import org.springframework.stereotype.Repository;

@Repository
public class BpmOperNotifyRecerDaoImpl extends MyBatisDaoImpl<String, BpmOperNotifyRecerPo> implements BpmOperNotifyRecerDao{
	
	@Override
	public String getNamespace() {
		return BpmOperNotifyRecerPo.class.getName();
	}

	@Override
	public void deleteByMainId(String mainId) {
		deleteByKey("deleteByMainId", b().a("mainId", mainId).p());	
	}

	/**
	 * The read time comes from the server clock at the moment of the call, and isRead is set to
	 * the literal "Y". Rows are matched on both notifyId and receiverId.
	 */
	@Override
	public void read(String notifyId, String receiverId) {
		updateByKey("read", b().a("updateTime", new Date()).a("isRead", "Y").a("notifyId", notifyId).a("receiverId", receiverId).p());		
	}

}
