/*
 * Query DAO for authorization records with one extra lookup by process definition key, which
 * passes the key directly as the statement parameter.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程授权查询 DAO实现
 * </pre>
 */
@Repository
public class BpmAuthQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmAuthPo> implements BpmAuthQueryDao {

	@Override
	public String getNamespace() {
		return BpmAuthPo.class.getName();
	}

	@Override
	public List<BpmAuthPo> findByDefKey(String defKey) {
		return findByKey("findByDefKey", defKey);
	}
}
