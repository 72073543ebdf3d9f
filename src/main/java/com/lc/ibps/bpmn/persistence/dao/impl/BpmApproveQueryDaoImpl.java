/*
 * Lookups of approval records, each turning its Java arguments into a named statement key plus a
 * parameter map and handing both to the inherited MyBatis query helpers. Several methods come in
 * pairs that differ only in the statement key (a plain one and a His-prefixed one) or in an
 * optional sort argument, and the shorter overloads delegate with sort set to null. Null or empty
 * instance-id lists short-circuit to a new empty list before any statement runs.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程审批记录查询 DAO实现
 * </pre>
 */
@Repository
public class BpmApproveQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmApprovePo> implements BpmApproveQueryDao {

	@Override
	public String getNamespace() {
		// Returns the entity's fully qualified class name, so moving or renaming BpmApprovePo
		// changes this value.
		return BpmApprovePo.class.getName();
	}

	@Override
	public List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean isAuditorNull) {
		// isAuditorNull is sent as a boolean alongside the instance and node ids;
		// findHisByInstNodeId sends the identical parameter set to a separate history statement.
		return findByKey("findByInstNodeId", b().a("procInstId", instId).a("nodeId", nodeId).a("isAuditorNull", isAuditorNull).p());
	}

	@Override
	public List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean isAuditorNull) {
		return findByKey("findHisByInstNodeId", b().a("procInstId", instId).a("nodeId", nodeId).a("isAuditorNull", isAuditorNull).p());
	}

	@Override
	public List<BpmApprovePo> findByPinstDefId(String pinstId, String defId) {
		// The parent instance id goes in under the key supInstId and the definition id under
		// procDefId.
		return findByKey("findByPinstDefId", b().a("supInstId", pinstId).a("procDefId", defId).p());
	}

	@Override
	public List<BpmApprovePo> findHisByPinstDefId(String pinstId, String defId) {
		return findByKey("findHisByPinstDefId", b().a("supInstId", pinstId).a("procDefId", defId).p());
	}

	@Override
	public List<BpmApprovePo> getByInstIds(List<String> instList) {
		// Delegates with a null sort, leaving ordering to whatever the statement does without one.
		return getByInstIds(instList, null);
	}

	@Override
	public List<BpmApprovePo> getByInstIds(List<String> instList, String sort) {
		// A null or empty list returns a new ArrayList without running the getByInstIds statement.
		if (instList == null || instList.isEmpty()) {
			return new ArrayList<BpmApprovePo>();
		}
		return findByKey("getByInstIds", b().a("instList", instList).a("sort", sort).p());
	}

	@Override
	public List<BpmApprovePo> getByInstIdsAndWait(List<String> instList) {
		if (instList == null || instList.isEmpty()) {
			return new ArrayList<BpmApprovePo>();
		}
		// Status is fixed to the key of NodeStatus.PENDING, so this method cannot ask for any
		// other status.
		Map<String, Object> params = b().a("instList", instList).a("status", NodeStatus.PENDING.getKey()).p();
		return findByKey("getByInstIdsAndWait", params);
	}

	@Override
	public List<BpmApprovePo> getByInstNodeId(String instId, String nodeId) {
		return findByKey("getByInstNodeId", b().a("procInstId", instId).a("nodeId", nodeId).p());
	}

	@Override
	public BpmApprovePo getByInstNodeId(String instId, String nodeId, String taskId) {
		// This overload uses a different statement key, getByInstNodeTaskId; adding taskId narrows
		// the two-argument list lookup down to one record, cast from the inherited getByKey
		// result.
		return (BpmApprovePo) getByKey("getByInstNodeTaskId", b().a("procInstId", instId).a("nodeId", nodeId).a("taskId", taskId).p());
	}

	@Override
	public List<String> getBySupInstId(String supInstId) {
		// Passes the bare id rather than a map and returns plain strings through findList.
		return findList("getBySupInstId", supInstId);
	}

	@Override
	public BpmApprovePo getByTaskId(String taskId, String status) {
		return (BpmApprovePo) getByKey("getByTaskId", b().a("taskId", taskId).a("status", status).p());
	}

	@Override
	public List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId) {
		return findByKey("getListByInstNodeId", b().a("procInstId", instId).a("nodeId", nodeId).p());
	}

	@Override
	public String getSupInstByInstId(String instId) {
		// Passes the instance id directly and casts the single returned value to String.
		return (String) getOne("getSupInstByInstId", instId);
	}

	@Override
	public List<BpmApprovePo> queryHandled(QueryFilter queryFilter) {
		// The whole QueryFilter is handed to the queryHandled statement through the inherited
		// helper.
		return queryByQueryFilter("queryHandled", queryFilter);
	}

	@Override
	public List<BpmApprovePo> queryHistorys(String procInstId) {
		// Same as the two-argument form with sort left null.
		return queryHistorys(procInstId, null);
	}

	@Override
	public List<BpmApprovePo> queryHistorys(String procInstId, String sort) {
		return findByKey("queryHistorys", b().a("procInstId", procInstId).a("sort", sort).p());
	}
}
