/*
 * Collects filter conditions, plain parameters, an optional field-logic group, sort fields and a
 * page, and flattens them into one map for a mapper in getSqlParams(). Callers fill it through
 * addFilter, addParamsFilter and the setters in any order. Nothing is checked or combined until
 * getSqlParams() runs. That method reads the current state on every call and leaves it unchanged,
 * so it can be called repeatedly.
 */
package com.lc.ibps.base.db.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldRelation;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;

/**
 * <pre>
 * 描述：默认查询过滤器。getSqlParams() 得到交给mapper的参数map：
 * - getParams() 的全部参数；
 * - whereFilters：AND条件列表，每项 {column, op, value}（addFilter 添加的条件和 AND 关系的 fieldLogic 条件）；
 *   每个AND条件的值也以列名为键放入（参数中已有该键时不覆盖），供按名称取参数的语句使用；
 * - orFilters：OR 关系的 fieldLogic 条件，形式同上，在mapper中渲染为 AND ( ... OR ... )；
 * - orderBys：排序列表，每项 {column, direction}。
 * 后三者只在非空时放入。
 * </pre>
 */
public class DefaultQueryFilter implements QueryFilter {

	/**
	 * Live map returned by getParams(); getSqlParams() only reads a copy of it.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	/**
	 * Conditions keep their insertion order, and duplicates of the same column are kept as
	 * separate entries.
	 */
	private final List<DefaultQueryField> filters = new ArrayList<DefaultQueryField>();
	private DefaultFieldLogic fieldLogic;
	/**
	 * Elements must be DefaultFieldSort by the time getSqlParams() runs, or that call throws.
	 */
	private List<Object> fieldSortList = new ArrayList<Object>();
	private Page page;

	@Override
	public void addFilter(String column, Object value, QueryOP op) {
		filters.add(new DefaultQueryField(column, op, value));
	}

	@Override
	public void addParamsFilter(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public Map<String, Object> getParams() {
		return params;
	}

	@Override
	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public DefaultFieldLogic getFieldLogic() {
		return fieldLogic;
	}

	public void setFieldLogic(DefaultFieldLogic fieldLogic) {
		this.fieldLogic = fieldLogic;
	}

	public List<Object> getFieldSortList() {
		return fieldSortList;
	}

	public void setFieldSortList(List<Object> fieldSortList) {
		// Null becomes an empty list, so the sort loop in getSqlParams() never has to check for
		// null.
		this.fieldSortList = fieldSortList == null ? new ArrayList<Object>() : fieldSortList;
	}

	@Override
	public Map<String, Object> getSqlParams() {
		// Copying keeps the column-named keys added below out of params. The HashMap copy does not
		// keep the LinkedHashMap order.
		Map<String, Object> map = new HashMap<String, Object>(params);
		List<DefaultQueryField> andFields = new ArrayList<DefaultQueryField>(filters);
		List<DefaultQueryField> orFields = new ArrayList<DefaultQueryField>();
		if (fieldLogic != null) {
			// Only an OR relation sends the clauses to orFields. Any other relation, including
			// null, merges them with the addFilter conditions as AND.
			List<DefaultQueryField> target = fieldLogic.getFieldRelation() == FieldRelation.OR ? orFields : andFields;
			for (Object clause : fieldLogic.getWhereClauses()) {
				// A clause of any other type aborts the whole call, so no partial map is returned.
				if (!(clause instanceof DefaultQueryField)) {
					throw new IllegalArgumentException("不支持的查询条件：" + clause);
				}
				target.add((DefaultQueryField) clause);
			}
		}
		List<Map<String, Object>> orderBys = new ArrayList<Map<String, Object>>();
		for (Object sort : fieldSortList) {
			if (!(sort instanceof DefaultFieldSort)) {
				throw new IllegalArgumentException("不支持的排序字段：" + sort);
			}
			Map<String, Object> o = new HashMap<String, Object>();
			o.put("column", ((DefaultFieldSort) sort).getColumn());
			o.put("direction", ((DefaultFieldSort) sort).getDirection());
			orderBys.add(o);
		}
		for (DefaultQueryField f : andFields) {
			// putIfAbsent lets an explicit parameter, or an earlier condition on the same column,
			// win. Example: addParamsFilter("name","a") and then addFilter("name","b",op) give
			// name=a, while whereFilters still holds b. A key already mapped to null is treated as
			// absent and is overwritten.
			map.putIfAbsent(f.getColumn(), f.getValue());
		}
		// Empty lists are left out, so the mapper can test whether the key is present.
		putIfNotEmpty(map, "whereFilters", toSqlMaps(andFields));
		putIfNotEmpty(map, "orFilters", toSqlMaps(orFields));
		putIfNotEmpty(map, "orderBys", orderBys);
		return map;
	}

	private static List<Map<String, Object>> toSqlMaps(List<DefaultQueryField> fields) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (DefaultQueryField f : fields) {
			list.add(f.toSqlMap());
		}
		return list;
	}

	private static void putIfNotEmpty(Map<String, Object> map, String key, List<?> list) {
		if (!list.isEmpty()) {
			map.put(key, list);
		}
	}
}
