/*
 * Declares the write side for countersign data, adding deletion by a list of instance ids, by one
 * instance and node, or by task id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

/**
 * <pre>
 * 描述：会签数据 DAO接口
 * </pre>
 */
public interface BpmTaskSignDao extends IDao<String, BpmTaskSignPo> {
	void delByInst(List<String> instList);
	void delByInstNode(String instId, String nodeId);
	void delByTask(String taskId);
}
