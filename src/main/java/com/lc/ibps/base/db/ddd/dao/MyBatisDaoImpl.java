/*
 * Base class for MyBatis write DAOs: subclasses supply a mapper namespace, and every write runs a
 * namespace-qualified statement on the injected SqlSession. create gives a generated ID to
 * AbstractPo entities that lack one before inserting. The ByKey helpers let subclasses run other
 * statements in the same namespace.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.io.Serializable;

import javax.annotation.Resource;

import org.apache.ibatis.session.SqlSession;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.ParamsBuilder;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：MyBatis写操作DAO基类。语句ID为 getNamespace() + "." + key；
 * 基本语句：create（参数为Po）、update（按ID_更新）、delete（参数为主键）。
 * </pre>
 */
public abstract class MyBatisDaoImpl<PK extends Serializable, P> implements IDao<PK, P> {

	@Resource
	protected SqlSession sqlSessionTemplate;

	public abstract String getNamespace();

	private String statement(String key) {
		// E.g. namespace "com.x.UserDao" with key "create" gives "com.x.UserDao.create".
		return getNamespace() + "." + key;
	}

	protected ParamsBuilder b() {
		return new ParamsBuilder();
	}

	/**
	 * 新增；Po的主键为空时先生成主键。
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void create(P entity) {
		// Only AbstractPo entities receive a generated ID, and a blank string ID counts as empty
		// under BeanUtils.isEmpty; other entity types are inserted as given.
		if (entity instanceof AbstractPo && BeanUtils.isEmpty(((AbstractPo<?>) entity).getId())) {
			((AbstractPo<Serializable>) entity).setId(UniqueIdUtil.getId());
		}
		sqlSessionTemplate.insert(statement("create"), entity);
	}

	@Override
	public void update(P entity) {
		sqlSessionTemplate.update(statement("update"), entity);
	}

	@Override
	public void delete(PK id) {
		sqlSessionTemplate.delete(statement("delete"), id);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void deleteByIds(PK... ids) {
		// A null array does nothing; each ID is deleted by its own statement call.
		if (ids == null) {
			return;
		}
		for (PK id : ids) {
			sqlSessionTemplate.delete(statement("delete"), id);
		}
	}

	protected void createByKey(String key, Object param) {
		sqlSessionTemplate.insert(statement(key), param);
	}

	protected void updateByKey(String key, Object param) {
		sqlSessionTemplate.update(statement(key), param);
	}

	protected void deleteByKey(String key, Object param) {
		sqlSessionTemplate.delete(statement(key), param);
	}
}
