/*
 * Declares the write side for trigger flow configuration, adding deletion by definition id and
 * node id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

/**
 * <pre>
 * 描述：触发流程配置 DAO接口
 * </pre>
 */
public interface BpmTrigerFlowDao extends IDao<String, BpmTrigerFlowPo> {
	void deleteByProcNodeId(String defId, String nodeId);
}
