/*
 * Holds one page of query rows as a list, together with the total row count and the page number
 * and size used to fetch them.
 */
package com.lc.ibps.base.framework.page;

import java.util.ArrayList;
import java.util.Collection;

import com.lc.ibps.api.base.page.Page;

/**
 * <pre>
 * 描述：分页查询结果：本页的行，加上总行数和分页参数（不分页时 pageNo=1、limit=总行数）。
 * </pre>
 */
public class PageList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private int totalCount;
	private int pageNo = 1;
	private int limit;

	/**
	 * Leaves totalCount and limit at 0 and pageNo at 1.
	 */
	public PageList() {
	}

	public PageList(Collection<? extends T> rows, int totalCount, Page page) {
		super(rows);
		this.totalCount = totalCount;
		// Without a page the whole result counts as one page. For example, 37 rows give pageNo 1
		// and limit 37.
		if (page != null) {
			this.pageNo = page.getPageNo();
			this.limit = page.getLimit();
		} else {
			this.limit = totalCount;
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getLimit() {
		return limit;
	}
}
