/*
 * Implements the read side of IRepository by forwarding each call to the subclass's query DAO.
 * Filter queries always run the statement named query. Subclasses supply that DAO and the factory
 * methods that build domain objects.
 */
package com.lc.ibps.base.framework.repository;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.ParamsBuilder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * <pre>
 * 描述：仓库基类，查询委托给 getQueryDao()；query 执行语句 "query"。
 * </pre>
 */
public abstract class AbstractRepository<PK extends Serializable, P, D> implements IRepository<PK, P, D> {

	/**
	 * Created from the runtime class, so log lines carry the subclass's name.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	protected abstract IQueryDao<PK, P> getQueryDao();

	/**
	 * Each call returns a fresh builder, so parameter maps are not shared between queries.
	 */
	protected ParamsBuilder b() {
		return new ParamsBuilder();
	}

	@Override
	public P get(PK id) {
		return getQueryDao().get(id);
	}

	@Override
	public List<P> findByIds(List<PK> ids) {
		return getQueryDao().findByIds(ids);
	}

	@Override
	public List<P> query(QueryFilter queryFilter) {
		return getQueryDao().queryByQueryFilter("query", queryFilter);
	}

	@Override
	public abstract D newInstance();

	@Override
	public abstract D newInstance(P po);
}
