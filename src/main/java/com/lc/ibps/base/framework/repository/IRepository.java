/*
 * Declares a repository for persistent type P and domain type D. It reads P by key or by filter
 * and builds D either empty or around an existing P.
 */
package com.lc.ibps.base.framework.repository;

import java.io.Serializable;
import java.util.List;

import com.lc.ibps.api.base.query.QueryFilter;

/**
 * <pre>
 * 描述：仓库：按主键取数据、查询、创建领域对象。
 * </pre>
 */
public interface IRepository<PK extends Serializable, P, D> {

	P get(PK id);

	List<P> findByIds(List<PK> ids);

	List<P> query(QueryFilter queryFilter);

	D newInstance();

	D newInstance(P po);
}
