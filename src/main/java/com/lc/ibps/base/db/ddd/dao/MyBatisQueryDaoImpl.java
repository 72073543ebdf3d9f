/*
 * Base class for MyBatis read DAOs: statement IDs are the subclass namespace plus a key, run on
 * the injected SqlSession. Filter-driven and paged reads go through selectPage, which returns a
 * PageList carrying the rows, a total row count and the page. A paged read fetches one page with
 * RowBounds and runs the unpaged query again only when that page alone cannot give the total.
 */
package com.lc.ibps.base.db.ddd.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.ParamsBuilder;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

/**
 * <pre>
 * 描述：MyBatis查询DAO基类。语句ID为 getNamespace() + "." + key；
 * 基本语句：get（参数为主键）、findByIds（参数 {ids: List}）、query（过滤器参数，见 QueryFilter.getSqlParams）。
 * 带分页参数的查询返回 PageList：分页时以 RowBounds 取本页，总行数为同一语句不分页的行数。
 * </pre>
 */
public abstract class MyBatisQueryDaoImpl<PK extends Serializable, P> implements IQueryDao<PK, P> {

	@Resource
	protected SqlSession sqlSessionTemplate;

	public abstract String getNamespace();

	private String statement(String key) {
		return getNamespace() + "." + key;
	}

	protected ParamsBuilder b() {
		return new ParamsBuilder();
	}

	@Override
	public P get(PK id) {
		return sqlSessionTemplate.selectOne(statement("get"), id);
	}

	@Override
	public List<P> findByIds(List<PK> ids) {
		// A null or empty ID list returns a new empty list without querying.
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<P>();
		}
		return sqlSessionTemplate.selectList(statement("findByIds"), b().a("ids", ids).p());
	}

	@Override
	public List<P> queryByQueryFilter(String key, QueryFilter queryFilter) {
		return findListByQueryFilter(key, queryFilter);
	}

	protected <T> List<T> findListByQueryFilter(String key, QueryFilter queryFilter) {
		if (queryFilter == null) {
			// Without a filter, the statement runs with no parameters and no paging.
			return selectPage(key, null, null);
		}
		return selectPage(key, queryFilter.getSqlParams(), queryFilter.getPage());
	}

	protected P getByKey(String key, Object param) {
		return sqlSessionTemplate.selectOne(statement(key), param);
	}

	protected List<P> findByKey(String key, Object param) {
		return sqlSessionTemplate.selectList(statement(key), param);
	}

	/**
	 * 分页查询，返回 PageList；page 为 null 时返回全部行。
	 */
	protected List<P> findByKey(String key, Object param, Page page) {
		return selectPage(key, param, page);
	}

	/**
	 * 取单个值（如计数）。
	 */
	protected Object getOne(String key, Object param) {
		return sqlSessionTemplate.selectOne(statement(key), param);
	}

	protected <T> List<T> findList(String key, Object param) {
		return sqlSessionTemplate.selectList(statement(key), param);
	}

	private <T> PageList<T> selectPage(String key, Object param, Page page) {
		String statement = statement(key);
		if (page == null) {
			List<T> rows = sqlSessionTemplate.selectList(statement, param);
			// Unpaged, the total is simply the number of rows returned, and the page is null.
			return new PageList<T>(rows, rows.size(), null);
		}
		List<T> rows = sqlSessionTemplate.selectList(statement, param, new RowBounds(page.getStartIndex(), page.getLimit()));
		int total;
		// A short page ends the result, so the total is computed from it: e.g. start 40, limit 20
		// and 5 rows give 45. An empty page beyond the first cannot tell how many rows precede it,
		// so the code falls back to counting.
		if (rows.size() < page.getLimit() && (!rows.isEmpty() || page.getStartIndex() == 0)) {
			// 本页不满，就是最后一页
			total = page.getStartIndex() + rows.size();
		} else {
			// The count loads every matching row and takes the list size.
			total = sqlSessionTemplate.selectList(statement, param).size();
		}
		return new PageList<T>(rows, total, page);
	}
}
