package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

/**
 * <pre>
 * 描述：流程定义XML DAO接口
 * </pre>
 */
public interface BpmDefineXmlDao extends IDao<String, BpmDefineXmlPo> {
	/** 删除父流程定义某节点的外部子流程定义的XML */
	void delByParent(String parentDefId, String parentNodeId);
}
