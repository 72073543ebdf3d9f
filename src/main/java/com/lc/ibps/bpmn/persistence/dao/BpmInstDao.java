/*
 * Declares the write side for process instance records on top of the generic IDao: history create
 * and update from a whole BpmInstPo, status by record id or BPMN instance id, forbidden flags by
 * definition key or id, and type reassignment.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程实例 DAO接口
 * </pre>
 */
public interface BpmInstDao extends IDao<String, BpmInstPo> {
	void createHistory(BpmInstPo processInstance);
	void updateHistory(BpmInstPo processInstance);
	void updateStatusById(String id, String status);
	void updateStatusByInstId(String bpmnInstId, String status);
	void updateForbiddenByDefKey(String defKey, Integer isForbidden);
	void updateForbiddenByInstId(String id, Integer isForbidden);
	/**
	 * Takes the new type id first, then the affected definition ids as a list.
	 */
	void updateTypeIdByDefId(String typeId, List<String> defIds);
}
