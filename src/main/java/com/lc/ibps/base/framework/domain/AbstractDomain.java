/*
 * Base for domain objects that pair one persistent object with a write DAO and choose between
 * insert and update on save. Subclasses set the DAO in init(). init() runs once, either from the
 * PostConstruct hook or from the first write method, whichever comes first.
 */
package com.lc.ibps.base.framework.domain;

import java.io.Serializable;

import javax.annotation.PostConstruct;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：领域对象基类：持有数据（Po）和写操作DAO。
 * 子类在 init() 中设置DAO（setDao）。init() 只调用一次：Spring创建对象并注入完成后调用，
 * 不是Spring创建的对象则在第一次使用DAO前调用。
 * save() 先调用 onSave()（可调用 setNewFlag），再按是否为新记录调用 create() 或 update()；
 * 未设置新记录标志时以主键是否为空判断。
 * </pre>
 */
public abstract class AbstractDomain<PK extends Serializable, P extends AbstractPo<PK>> {

	private P data;
	private IDao<PK, P> dao;
	/**
	 * Null means no override, and save() then decides from whether the id is empty.
	 */
	private Boolean newFlag;
	private boolean inited;

	protected abstract void init();

	@PostConstruct
	private void initAfterInjection() {
		ensureInit();
	}

	private void ensureInit() {
		if (!inited) {
			// The flag is set before init(), so a write method called from inside init() does not
			// start init() again.
			inited = true;
			init();
		}
	}

	protected void setDao(IDao<PK, P> dao) {
		this.dao = dao;
	}

	public P getData() {
		return data;
	}

	public void setData(P data) {
		this.data = data;
		// Replacing the data discards any override that setNewFlag left pending.
		this.newFlag = null;
	}

	public PK getId() {
		return data == null ? null : data.getId();
	}

	/**
	 * 指定下一次 save() 是新增（true）还是更新（false）。
	 */
	protected void setNewFlag(boolean isNew) {
		this.newFlag = isNew;
	}

	/**
	 * save() 前的处理，默认不做任何事。
	 */
	protected void onSave() {
	}

	public void save() {
		ensureInit();
		onSave();
		boolean isNew = newFlag != null ? newFlag : BeanUtils.isEmpty(getId());
		// The flag is cleared before the write, so the override applies to one save only, even if
		// create() or update() throws.
		newFlag = null;
		if (isNew) {
			create();
		} else {
			update();
		}
	}

	/**
	 * 新增：主键为空时生成主键。
	 */
	@SuppressWarnings("unchecked")
	public void create() {
		ensureInit();
		// An id that is already set, for example one chosen in onSave(), is kept.
		if (BeanUtils.isEmpty(data.getId())) {
			data.setId((PK) UniqueIdUtil.getId());
		}
		dao.create(data);
	}

	public void update() {
		ensureInit();
		dao.update(data);
	}

	public void delete(PK id) {
		ensureInit();
		dao.delete(id);
	}

	@SuppressWarnings("unchecked")
	public void deleteByIds(PK... ids) {
		ensureInit();
		dao.deleteByIds(ids);
	}
}
