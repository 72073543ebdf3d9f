/*
 * Binds the inherited MyBatis query methods for Activiti runtime tasks to the statement namespace
 * named after ActTaskPo, and adds no queries of its own.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：Activiti 运行时任务查询 DAO实现
 * </pre>
 */
@Repository
public class ActTaskQueryDaoImpl extends MyBatisQueryDaoImpl<String, ActTaskPo> implements ActTaskQueryDao {

	@Override
	public String getNamespace() {
		return ActTaskPo.class.getName();
	}
}
