package com.lc.ibps.api.base.query;

import java.util.Map;

import com.lc.ibps.api.base.page.Page;

/**
 * <pre>
 * 描述：查询过滤器：where条件、SQL参数、排序和分页。
 * </pre>
 */
public interface QueryFilter {

	/**
	 * 添加where条件（column op value，按AND连接）。IN的值可以是集合或数组。
	 */
	void addFilter(String column, Object value, QueryOP op);

	/**
	 * 添加SQL参数（在mapper中以#{key}使用）。
	 */
	void addParamsFilter(String key, Object value);

	/**
	 * 已添加的SQL参数（可修改的原map）。
	 */
	Map<String, Object> getParams();

	/**
	 * 分页参数，null表示不分页。
	 */
	Page getPage();

	/**
	 * 交给mapper的参数map：getParams()的副本，加上whereFilters、orFilters、orderBys。
	 */
	Map<String, Object> getSqlParams();
}
