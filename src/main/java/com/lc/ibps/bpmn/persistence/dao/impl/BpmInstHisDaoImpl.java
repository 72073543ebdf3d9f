/*
 * Writes history process instance records in the BpmInstHisPo namespace, adding a single statement
 * that sets the type id of every instance of the listed definitions.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程实例 DAO接口
 * </pre>
 */
@Repository
public class BpmInstHisDaoImpl extends MyBatisDaoImpl<String, BpmInstHisPo> implements BpmInstHisDao
{

	@Override
	public String getNamespace() {
		return BpmInstHisPo.class.getName();
	}

	@Override
	public void updateTypeIdByDefId(String typeId, List<String> defIds) {
		// Uses the same key names as BpmInstDaoImpl.updateTypeIdByDefId, so both DAOs take one
		// call shape.
		Map<String,Object> params = b().a("typeId", typeId).a("defIds", defIds).p();
		updateByKey("updateTypeIdByDefId", params);	
	}
}
