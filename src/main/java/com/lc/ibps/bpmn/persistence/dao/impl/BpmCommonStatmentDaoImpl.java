/*
 * Write-side DAO for saved phrases, adding one keyed update, cancelOtherDefault, driven by an
 * action and a user id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：常用语 DAO实现
 * </pre>
 */
@Repository
public class BpmCommonStatmentDaoImpl extends MyBatisDaoImpl<String, BpmCommonStatmentPo> implements BpmCommonStatmentDao {

	@Override
	public String getNamespace() {
		return BpmCommonStatmentPo.class.getName();
	}

	@Override
	public void cancelOtherDefault(String action, String userId) {
		// The user id is sent under createBy, the same key the query DAO uses for it.
		updateByKey("cancelOtherDefault", b().a("action", action).a("createBy", userId).p());
	}
}
