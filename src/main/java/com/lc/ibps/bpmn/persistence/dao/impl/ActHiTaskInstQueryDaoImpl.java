/*
 * Binds the inherited MyBatis query methods for historical Activiti tasks to the statement
 * namespace named after ActHiTaskInstPo, and adds no queries of its own.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActHiTaskInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：Activiti 历史任务查询 DAO实现
 * </pre>
 */
@Repository
public class ActHiTaskInstQueryDaoImpl extends MyBatisQueryDaoImpl<String, ActHiTaskInstPo> implements ActHiTaskInstQueryDao {

	@Override
	public String getNamespace() {
		return ActHiTaskInstPo.class.getName();
	}
}
