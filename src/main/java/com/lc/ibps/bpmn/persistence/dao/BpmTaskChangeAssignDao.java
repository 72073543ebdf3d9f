/*
 * Declares the write side for task change assignee records, adding deletion by main id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

/**
 * <pre>
 * 描述：任务变更受理人 DAO接口
 * </pre>
 */
public interface BpmTaskChangeAssignDao extends IDao<String, BpmTaskChangeAssignPo> {
	void deleteByMainId(String mainId);
}
