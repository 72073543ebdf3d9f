/*
 * Declares the reads that AbstractRepository forwards: by key, by a list of keys, and by a named
 * statement with a query filter.
 */
package com.lc.ibps.base.framework.persistence.dao;

import java.io.Serializable;
import java.util.List;

import com.lc.ibps.api.base.query.QueryFilter;

/**
 * <pre>
 * 描述：查询DAO。
 * </pre>
 */
public interface IQueryDao<PK extends Serializable, P> {

	P get(PK pkId);

	List<P> findByIds(List<PK> ids);

	/**
	 * 以过滤器执行语句 key，结果为 PageList（带总行数）。
	 */
	List<P> queryByQueryFilter(String key, QueryFilter queryFilter);
}
