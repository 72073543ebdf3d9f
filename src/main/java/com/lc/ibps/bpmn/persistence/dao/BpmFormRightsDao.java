package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;

/**
 * <pre>
 * 描述：表单权限 DAO接口
 * </pre>
 */
public interface BpmFormRightsDao extends IDao<String, BpmFormRightsPo> {
	/** 删除流程定义某节点的表单权限，rightsType 为空时删除该节点全部类型 */
	void deleteByProcNodeId(String procDefId, String nodeId, String rightsType);
}
