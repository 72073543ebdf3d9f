/*
 * Writes process instance records in the BpmInstPo namespace. Besides the inherited writes, it
 * copies instances into history through createHistory and updateHistory, and changes status, the
 * forbidden flag and the type through statements that take a map. Status can be set by record id
 * or by engine instance id, and the forbidden flag by definition key or by id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程实例 DAO接口
 * </pre>
 */
@Repository
public class BpmInstDaoImpl extends MyBatisDaoImpl<String, BpmInstPo> implements BpmInstDao
{

	@Override
	public String getNamespace() {
		return BpmInstPo.class.getName();
	}

	@Override
	public void createHistory(BpmInstPo processInstance) {
		// The same BpmInstPo goes to createHistory, so the history row takes its values from the
		// live instance object.
		this.createByKey("createHistory", processInstance);	
	}

	@Override
	public void updateHistory(BpmInstPo processInstance) {
		this.updateByKey("updateHistory", processInstance);
	}

	@Override
	public void updateStatusById(String id, String status) {
		
		Map<String,Object> params = b().a("id", id).a("status", status).p();
		updateByKey("updateStatusById", params);
	}
	@Override
	public void updateStatusByInstId(String bpmnInstId, String status) {
		Map<String,Object> params = b().a("bpmnInstId", bpmnInstId).a("status", status).p();
		// The statement is named updateStatusByInstanceId, not after the method, so a rename must
		// change both.
		updateByKey("updateStatusByInstanceId", params);
	}

	@Override
	public void updateForbiddenByDefKey(String defKey, Integer isForbidden) {
		Map<String,Object> params = b().a("isForbidden", isForbidden).a("defKey", defKey).p();
		updateByKey("updForbiddenByDefKey", params);
	}

	@Override
	public void updateForbiddenByInstId(String id, Integer isForbidden) {
		Map<String,Object> params = b().a("isForbidden", isForbidden).a("id", id).p();
		updateByKey("updForbiddenByInstId", params);	
	}

	@Override
	public void updateTypeIdByDefId(String typeId, List<String> defIds) {
		// defIds is a list, so every instance of the listed definitions moves to typeId in one
		// statement.
		Map<String,Object> params = b().a("typeId", typeId).a("defIds", defIds).p();
		updateByKey("updateTypeIdByDefId", params);	
	}
}
