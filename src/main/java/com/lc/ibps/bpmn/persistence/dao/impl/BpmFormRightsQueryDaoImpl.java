/*
 * Reads form rights records in the BpmFormRightsPo namespace by definition id, optionally narrowed
 * by node and by rights type. The single lookup takes all three values in one map, and the list
 * lookups return every match.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmFormRightsQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：表单权限 DAO接口
 * </pre>
 */
@Repository
public class BpmFormRightsQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmFormRightsPo> implements BpmFormRightsQueryDao {

	@Override
	public String getNamespace() {
		return BpmFormRightsPo.class.getName();
	}

	@Override
	public BpmFormRightsPo getByDefIdAndNodeIdAndRightsType(String procDefId, String nodeId, String rightsType) {
		Map params = b()
			.a("procDefId", procDefId)
			.a("nodeId", nodeId)
			.a("rightsType", rightsType)
			.p();
		
		// Returns one record rather than a list.
		return this.getByKey("findByDefIdAndNodeId", params);
	}

	@Override
	public List<BpmFormRightsPo> findByDefIdAndNodeId(String procDefId, String nodeId) {
		Map params = b().a("procDefId", procDefId).a("nodeId", nodeId).p();
		// procDefId and nodeId are both sent, so the list is limited to that definition and node
		// pair.
		return findByKey("findByDefIdAndNodeId", params);
	}

	@Override
	public List<BpmFormRightsPo> findByDefId(String defId) {
		// The single defId string is passed without a map.
		return findByKey("findByDefId", defId);
	}
	
}
