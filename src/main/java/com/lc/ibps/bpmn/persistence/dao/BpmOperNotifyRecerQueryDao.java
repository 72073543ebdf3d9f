/*
 * Declares read queries for notification receiver records, either by main id alone or by notify id
 * and receiver id together.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程处理通知接收人 查询DAO接口
 * </pre>
 */
public interface BpmOperNotifyRecerQueryDao extends IQueryDao<String, BpmOperNotifyRecerPo> {
	List<BpmOperNotifyRecerPo> findByMainId(String mainId);
	/**
	 * Returns a list rather than one row, even with both ids given.
	 */
	List<BpmOperNotifyRecerPo> findByMainIdRecId(String notifyId, String receiverId);
}
