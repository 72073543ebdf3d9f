/*
 * Declares the write side for task change records; complete takes the task id, the acting user id
 * and a Date that the caller supplies.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.Date;

/**
 * <pre>
 * 描述：任务变更 DAO接口
 * </pre>
 */
public interface BpmTaskChangeDao extends IDao<String, BpmTaskChangePo> {
	void complete(String taskId, String currentUserId, Date date);
}
