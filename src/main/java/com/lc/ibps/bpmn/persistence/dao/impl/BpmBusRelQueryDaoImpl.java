/*
 * Looks up business relations either one at a time by business key and form identifier, or as a
 * list by process instance id. The single lookup casts the inherited getByKey result to
 * BpmBusRelPo.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程业务关联查询 DAO实现
 * </pre>
 */
@Repository
public class BpmBusRelQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmBusRelPo> implements BpmBusRelQueryDao {

	@Override
	public String getNamespace() {
		return BpmBusRelPo.class.getName();
	}

	@Override
	public BpmBusRelPo getByBusKey(String businessKey, String formIdentify) {
		return (BpmBusRelPo) getByKey("getByBusKey", b().a("businesskey", businessKey).a("formIdentify", formIdentify).p());
	}

	@Override
	public List<BpmBusRelPo> getByInst(String instId) {
		// The instance id is passed bare rather than wrapped in a map.
		return findByKey("getByInst", instId);
	}
}
