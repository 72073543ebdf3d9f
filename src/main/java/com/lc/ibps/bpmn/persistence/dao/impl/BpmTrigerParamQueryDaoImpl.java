/*
 * Lists triggered-flow parameters belonging to one main id, passing it in a map under mainId as
 * the matching delete does; nothing else is added to the inherited query operations.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTrigerParamQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTrigerParamPo> implements BpmTrigerParamQueryDao {
	@Override
	public String getNamespace() {
		return BpmTrigerParamPo.class.getName();
	}

	@Override
	public List<BpmTrigerParamPo> findByMainId(String mainId) {
		return findByKey("findByMainId", b().a("mainId", mainId).p());
	}
}
