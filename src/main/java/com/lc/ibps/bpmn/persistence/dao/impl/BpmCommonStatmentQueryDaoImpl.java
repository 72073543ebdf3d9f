/*
 * Queries saved phrases by action, creator, value and default flag. Three methods share the single
 * findByParams statement and differ only in the extra key they add: none, excludeId or id, so any
 * change to that statement affects all three. Single lookups and QueryFilter-based listing go
 * through the inherited helpers.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：常用语查询 DAO实现
 * </pre>
 */
@Repository
public class BpmCommonStatmentQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmCommonStatmentPo> implements BpmCommonStatmentQueryDao {

	@Override
	public String getNamespace() {
		return BpmCommonStatmentPo.class.getName();
	}

	@Override
	public List<BpmCommonStatmentPo> findByParams(String action, String userId, String value, String isDefault) {
		return findByKey("findByParams", b().a("action", action).a("createBy", userId).a("value", value).a("isDefault", isDefault).p());
	}

	@Override
	public List<BpmCommonStatmentPo> findByParamsOutOfMyself(String action, String userId, String value, String isDefault, String id) {
		// The record's own id goes in as excludeId, not id, which keeps it apart from the
		// parameter findCommonByActionIsDefaultId sends.
		return findByKey("findByParams", b().a("action", action).a("createBy", userId).a("value", value).a("isDefault", isDefault)
				.a("excludeId", id).p());
	}

	@Override
	public List<BpmCommonStatmentPo> findCommonByActionIsDefaultId(String action, String userId, String id, String isDefault) {
		// Argument order differs from findByParams: id comes third and isDefault fourth, and no
		// value key is sent.
		return findByKey("findByParams", b().a("action", action).a("createBy", userId).a("id", id).a("isDefault", isDefault).p());
	}

	@Override
	public BpmCommonStatmentPo getByIdAndUserId(String id, String userId) {
		// Both the id and the creator are sent, so the statement can require the record to belong
		// to userId.
		return (BpmCommonStatmentPo) getByKey("getByIdAndUserId", b().a("id", id).a("createBy", userId).p());
	}

	@Override
	public List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter queryFilter) {
		return queryByQueryFilter("queryIncludeNull", queryFilter);
	}
}
