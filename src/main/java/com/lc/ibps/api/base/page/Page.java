/*
 * Carries a 1-based page number and a per-page row limit, both clamped to at least 1 when built.
 */
package com.lc.ibps.api.base.page;

import java.io.Serializable;

/**
 * <pre>
 * 描述：分页参数，pageNo从1开始，limit为每页行数。
 * </pre>
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageNo;
	private int limit;

	public Page(int pageNo, int limit) {
		this.pageNo = Math.max(pageNo, 1);
		this.limit = Math.max(limit, 1);
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getLimit() {
		return limit;
	}

	/**
	 * 本页第一行的下标（从0开始）
	 */
	public int getStartIndex() {
		// For page 3 with limit 20, the first row is (3-1)*20 = 40.
		return (pageNo - 1) * limit;
	}
}
