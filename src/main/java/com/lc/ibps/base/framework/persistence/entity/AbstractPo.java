/*
 * Base for persistent objects that holds the primary key. AbstractDomain treats an empty id as a
 * new record when no new flag is set.
 */
package com.lc.ibps.base.framework.persistence.entity;

import java.io.Serializable;

/**
 * <pre>
 * 描述：持久化对象基类，持有主键。
 * </pre>
 */
public abstract class AbstractPo<PK extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected PK id;

	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}
}
