/*
 * Declares the write side for notification receiver records: deletion by main id, and a read call
 * keyed by notify id and receiver id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

/**
 * <pre>
 * 描述：流程处理通知接收人 DAO接口
 * </pre>
 */
public interface BpmOperNotifyRecerDao extends IDao<String, BpmOperNotifyRecerPo> {
	void deleteByMainId(String mainId);
	void read(String notifyId, String receiverId);
}
