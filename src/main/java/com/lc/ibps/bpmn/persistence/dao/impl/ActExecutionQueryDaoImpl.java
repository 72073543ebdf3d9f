/*
 * Reads String values from Activiti execution data for a list of instances, using the
 * getByInstList statement in the ActExecutionPo namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：Activiti 执行实例查询 DAO实现
 * </pre>
 */
@Repository
public class ActExecutionQueryDaoImpl extends MyBatisQueryDaoImpl<String, ActExecutionPo> implements ActExecutionQueryDao {

	@Override
	public String getNamespace() {
		return ActExecutionPo.class.getName();
	}

	@Override
	public List<String> getByInstList(List<String> instList) {
		// A null or empty list yields a new empty list without running the statement, so callers
		// get an empty result in that case.
		if (instList == null || instList.isEmpty()) {
			return new ArrayList<String>();
		}
		return findList("getByInstList", b().a("instList", instList).p());
	}
}
