/*
 * Deletes form rights records in the BpmFormRightsPo namespace for one process definition, node
 * and rights type, on top of the inherited writes.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmFormRightsDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：表单权限 DAO接口
 * </pre>
 */
@Repository
public class BpmFormRightsDaoImpl extends MyBatisDaoImpl<String, BpmFormRightsPo> implements BpmFormRightsDao {
	@Override
	public String getNamespace() {
		return BpmFormRightsPo.class.getName();
	}
	
	@Override
	public void deleteByProcNodeId(String procDefId, String nodeId, String rightsType) {
		// The raw Map carries the three strings under the keys defId, nodeId and rightsType.
		Map params = b()
			.a("defId", procDefId)
			.a("nodeId", nodeId)
			.a("rightsType", rightsType)
			.p();
		
		this.deleteByKey("deleteByProcNodeId", params);
	}
}
