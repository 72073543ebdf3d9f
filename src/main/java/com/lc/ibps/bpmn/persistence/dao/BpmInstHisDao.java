/*
 * Declares the write side for historical process instance records; beyond IDao its one addition is
 * reassigning a type id across a list of definition ids.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程实例历史 DAO接口
 * </pre>
 */
public interface BpmInstHisDao extends IDao<String, BpmInstHisPo> {
	void updateTypeIdByDefId(String typeId, List<String> defIds);
}
