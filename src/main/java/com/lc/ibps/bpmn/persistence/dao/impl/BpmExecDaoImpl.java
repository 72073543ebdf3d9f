/*
 * Writes process execution node records in the BpmExecPo namespace. create stamps the current time
 * before inserting, and removeByIds deletes records one at a time through delete. The other
 * methods pass instance ids, node ids and statuses to named delete and update statements.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程执行节点信息 处理实现类
 * </pre>
 */
@Repository
public class BpmExecDaoImpl extends MyBatisDaoImpl<String, BpmExecPo> implements BpmExecDao{

	@Override
	public String getNamespace() {
		return BpmExecPo.class.getName();
	}
	
	@Override
	public void create(BpmExecPo entity) {
		// Overwrites any createTime already set on entity, so each stored record carries its
		// insert time.
		entity.setCreateTime(new Date());
		super.create(entity);	
	}
	
	@Override
	public void removeActRuExecution(String instId, List<String> excutionIds, String exceptId) {
		// The single exceptId goes under notIncludeExecuteIds, while the list excutionIds goes
		// under actIds.
		Map<String,Object> params = b().a("bpmnInstId", instId).a("actIds", excutionIds).a("notIncludeExecuteIds", exceptId).p();
		deleteByKey("removeActRuExecution",params);
	}

	@Override
	public void removeByIds(List<String> changeIds) {
		// Runs one delete per id in list order; an empty list deletes nothing and a null list
		// throws NullPointerException.
		for(String id :changeIds){
			this.delete(id);
		}
	}

	@Override
	public void cancelExec(String bpmnInstId, String nodeId,Short execStatusIgnore) {
		// execStatusIgnore is passed under the key execStatus.
		Map<String,Object> params = b().a("instId", bpmnInstId).a("nodeId", nodeId).a("execStatus", execStatusIgnore).p();
		updateByKey("cancelExec",params);		
	}

	@Override
	public void updateByParentInstId(String instId, String parentId) {
		Map<String,Object> params = b().a("procInstId", instId).a("parentProcInstId", parentId).p();
		updateByKey("updateByParentInstId",params);		
	}
	
}
