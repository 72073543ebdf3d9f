/*
 * Declares the write side for task reminder definitions, adding deletion scoped by a definition id
 * plus a second id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

/**
 * <pre>
 * 描述：任务催办定义 DAO接口
 * </pre>
 */
public interface BpmTaskReminderDao extends IDao<String, BpmTaskReminderPo> {
	void deleteByProcNodeId(String defId, String id);
}
