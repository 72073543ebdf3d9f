/*
 * Groups where-clause entries under one AND/OR relation; a null relation defaults to AND and a
 * null clause list becomes an empty list.
 */
package com.lc.ibps.base.db.model;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.api.base.query.FieldRelation;

/**
 * <pre>
 * 描述：一组where条件（DefaultQueryField）及其连接关系AND/OR。
 * </pre>
 */
public class DefaultFieldLogic {

	private final FieldRelation fieldRelation;
	/**
	 * Entries are untyped Objects; getWhereClauses returns this live list, so callers add to it
	 * directly.
	 */
	private List<Object> whereClauses = new ArrayList<Object>();

	public DefaultFieldLogic(FieldRelation fieldRelation) {
		this.fieldRelation = fieldRelation == null ? FieldRelation.AND : fieldRelation;
	}

	public FieldRelation getFieldRelation() {
		return fieldRelation;
	}

	public List<Object> getWhereClauses() {
		return whereClauses;
	}

	public void setWhereClauses(List<Object> whereClauses) {
		this.whereClauses = whereClauses == null ? new ArrayList<Object>() : whereClauses;
	}
}
