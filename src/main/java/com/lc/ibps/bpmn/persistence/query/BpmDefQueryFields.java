/*
 * Holds an untyped list of query conditions; null given to the setter or the list constructor
 * becomes a new empty list, so getQueryFields never returns null and callers can iterate it
 * directly.
 */
package com.lc.ibps.bpmn.persistence.query;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：流程定义查询的条件列表（元素为DefaultQueryField），
 * 由BpmDefineRepository.query/find交给DefaultFieldLogic.setWhereClauses。
 * </pre>
 */
public class BpmDefQueryFields {
	private List<Object> queryFields = new ArrayList<Object>();

	public BpmDefQueryFields() {
	}

	public BpmDefQueryFields(List<Object> queryFields) {
		setQueryFields(queryFields);
	}

	public List<Object> getQueryFields() {
		return queryFields;
	}

	public void setQueryFields(List<Object> queryFields) {
		this.queryFields = queryFields == null ? new ArrayList<Object>() : queryFields;
	}
}
