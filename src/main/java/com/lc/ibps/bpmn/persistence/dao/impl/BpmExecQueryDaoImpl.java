/*
 * Reads process execution node records in the BpmExecPo namespace by instance, node, task or
 * parent id, and optionally by status. Each method passes its arguments to a statement of the same
 * or a similar name. Status filters are Short values passed as given, and getByTaskId without a
 * status delegates with null.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程执行节点信息 查询处理实现类
 * </pre>
 */
@Repository
public class BpmExecQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmExecPo> implements BpmExecQueryDao{
	
	@Override
	public String getNamespace() {
		return BpmExecPo.class.getName();
	}
	
	public BpmExecPo getInit(String instId){
		// Returns the first row of getInit; an empty result makes get(0) throw
		// IndexOutOfBoundsException, so at least one row must exist for instId.
		List<BpmExecPo> rs = findByKey("getInit", instId);
		return rs.get(0);
	}

	@Override
	public BpmExecPo getByTaskId(String taskId) {
		// Passes null as the status, leaving the status filter to whatever getByTaskId does with a
		// null value.
		return getByTaskId(taskId,null);
	}
	
	@Override
	public BpmExecPo getByTaskId(String taskId,Short waitExecute){
		return getByKey("getByTaskId",b().a("taskId",taskId).a("status", waitExecute).p() );
	}

	@Override
	public List<BpmExecPo> findByInstStatus(String instId, Short execStatusException) {
		// Here instId is keyed procInstId, not instId as in BpmExecDaoImpl.cancelExec.
		Map<String,Object> params = b().a("procInstId", instId).a("status", execStatusException).p();
		List<BpmExecPo> execList= findByKey("findByInstStatus", params);
		return execList;
	}

	@Override
	public List<BpmExecPo> findByInstNodeStatus(String instId, String nodeId, Short execStatusWaitExecute) {
		Map<String,Object> params = b().a("procInstId", instId).a("nodeId", nodeId).a("status", execStatusWaitExecute).p();
		List<BpmExecPo> execList= findByKey("findByInstNodeStatus", params);
		return execList;
	}

	@Override
	public List<BpmExecPo> findByPId(String pid) {

		return findByKey("findByPId", pid);
	}

	@Override
	public List<BpmExecPo> findByInstNotZero(String instId) {
		return findByKey("findByInstNotZero", instId);
	}
	
}
