/*
 * Query DAO for favorite-process records whose one addition is a typed single lookup by statement
 * key and parameter map.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmFavoritesQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFavoritesPo;

import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：自定义流程列表查询 DAO实现
 * </pre>
 */
@Repository
public class BpmFavoritesQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmFavoritesPo> implements BpmFavoritesQueryDao {

	@Override
	public String getNamespace() {
		return BpmFavoritesPo.class.getName();
	}

	@Override
	public BpmFavoritesPo getByKey(String key, Map<String, Object> params) {
		// The Object cast binds the call to the superclass overload whose second parameter is
		// Object, and the result is cast to BpmFavoritesPo.
		return (BpmFavoritesPo) super.getByKey(key, (Object) params);
	}
}
