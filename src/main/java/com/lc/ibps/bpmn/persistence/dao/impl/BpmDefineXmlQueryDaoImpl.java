/*
 * Query DAO for process definition XML records with no queries of its own; everything comes from
 * MyBatisQueryDaoImpl, with the entity's class name as namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程定义XML查询 DAO实现
 * </pre>
 */
@Repository
public class BpmDefineXmlQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmDefineXmlPo> implements BpmDefineXmlQueryDao {

	@Override
	public String getNamespace() {
		return BpmDefineXmlPo.class.getName();
	}
}
