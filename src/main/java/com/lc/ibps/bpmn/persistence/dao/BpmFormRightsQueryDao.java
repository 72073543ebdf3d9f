package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;
import java.util.List;

/**
 * <pre>
 * 描述：表单权限查询 DAO接口
 * </pre>
 */
public interface BpmFormRightsQueryDao extends IQueryDao<String, BpmFormRightsPo> {
	/** 流程定义全部节点的表单权限 */
	List<BpmFormRightsPo> findByDefId(String defId);

	/** 流程定义某节点的表单权限 */
	List<BpmFormRightsPo> findByDefIdAndNodeId(String procDefId, String nodeId);

	/** 流程定义某节点某类型的表单权限 */
	BpmFormRightsPo getByDefIdAndNodeIdAndRightsType(String procDefId, String nodeId, String rightsType);
}
