/*
 * Holds an untyped list of sort entries; the setter, and the list constructor that calls it, turn
 * null into a new empty list, so getFieldSorts never returns null.
 */
package com.lc.ibps.bpmn.persistence.query;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：流程定义查询的排序列表（元素为DefaultFieldSort），
 * 由BpmDefineRepository.find交给DefaultQueryFilter.setFieldSortList。
 * </pre>
 */
public class BpmDefFieldSorts {
	private List<Object> fieldSorts = new ArrayList<Object>();

	public BpmDefFieldSorts() {
	}

	public BpmDefFieldSorts(List<Object> fieldSorts) {
		setFieldSorts(fieldSorts);
	}

	public List<Object> getFieldSorts() {
		return fieldSorts;
	}

	public void setFieldSorts(List<Object> fieldSorts) {
		this.fieldSorts = fieldSorts == null ? new ArrayList<Object>() : fieldSorts;
	}
}
