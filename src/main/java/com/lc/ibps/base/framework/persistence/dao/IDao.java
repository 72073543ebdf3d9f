/*
 * Declares the insert, update and delete-by-key operations that AbstractDomain calls for its data.
 */
package com.lc.ibps.base.framework.persistence.dao;

import java.io.Serializable;

/**
 * <pre>
 * 描述：写操作DAO：增、改、删。
 * </pre>
 */
public interface IDao<PK extends Serializable, P> {

	void create(P entity);

	void update(P entity);

	void delete(PK id);

	void deleteByIds(PK... aryPrimaryKey);
}
