/*
 * Works over history instance rows in two ways: it collects an instance's descendant ids through
 * repeated parent-id queries, and it climbs parent links to the topmost instance. The recursive
 * collection uses the result list itself to skip ids it has already gathered. The upward climb
 * reads the history DAO first and falls back to the running-instance DAO for each parent, so one
 * chain may mix history and running instances.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInstHis;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程实例历史 仓储接口实现类
 * </pre>
 */
@Repository
public class BpmInstHisRepositoryImpl extends AbstractRepository<String, BpmInstHisPo, BpmInstHis> implements BpmInstHisRepository {

	@Resource
	private BpmInstHisQueryDao bpmInstHisQueryDao;
	/**
	 * This DAO is used only as the fallback in getTopBpmProcInst when a parent is not in history.
	 */
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;

	@Override
	public BpmInstHis newInstance() {
		BpmInstHisPo po = new BpmInstHisPo();
		BpmInstHis bpmInstHis = AppUtil.getBean(BpmInstHis.class);
		bpmInstHis.setData(po);
		return bpmInstHis;
	}

	@Override
	public BpmInstHis newInstance(BpmInstHisPo po) {
		BpmInstHis bpmInstHis = AppUtil.getBean(BpmInstHis.class);
		bpmInstHis.setData(po);
		return bpmInstHis;
	}

	@Override
	protected IQueryDao<String, BpmInstHisPo> getQueryDao() {
		return bpmInstHisQueryDao;
	}

	/**
	 * 历史实例及其各层子实例的ID（先序）。includeSelf 时第一个是 parentId 本身（不检查它是否存在）。
	 */
	@Override
	public List<String> findIdsByParentId(String parentId, boolean includeSelf) {
		List<String> ids = new ArrayList<String>();
		if (includeSelf) {
			ids.add(parentId);
		}
		// The ids list is both the result and the record of what has been seen. Because contains
		// on a list scans linearly, checks grow with the number of ids gathered.
		collectChildren(parentId, ids);
		return ids;
	}

	private void collectChildren(String parentId, List<String> ids) {
		DefaultQueryFilter filter = new DefaultQueryFilter();
		// Matches rows whose PARENT_INST_ID_ column equals parentId, which finds direct children
		// only; deeper levels come from the recursion.
		filter.addFilter("PARENT_INST_ID_", parentId, QueryOP.EQUAL);
		// Clearing the page asks the query for every child rather than a single page of them.
		filter.setPage(null);
		List<BpmInstHisPo> children = bpmInstHisQueryDao.queryByQueryFilter("query", filter);
		if (BeanUtils.isEmpty(children)) {
			return;
		}
		for (BpmInstHisPo child : children) {
			// Skips ids already gathered, so repeated links are followed only once. Without
			// includeSelf, parentId itself is not in the list and is not skipped.
			if (!ids.contains(child.getId())) {
				ids.add(child.getId());
				collectChildren(child.getId(), ids);
			}
		}
	}

	/**
	 * 沿父实例向上找到的顶层实例：父实例先在历史中找，找不到再在运行中的实例中找；
	 * 实例本身不在历史中时返回null。
	 */
	@Override
	public IBpmProcInst getTopBpmProcInst(String procInstId) {
		IBpmProcInst instance = bpmInstHisQueryDao.get(procInstId);
		// The climb stops once an instance has no parent id, or a zero one.
		while (instance != null && !StringValidator.isZeroEmpty(instance.getParentInstId())) {
			IBpmProcInst parent = bpmInstHisQueryDao.get(instance.getParentInstId());
			if (parent == null) {
				parent = bpmInstQueryDao.get(instance.getParentInstId());
			}
			// When neither DAO finds the parent, the climb stops and returns the highest instance
			// found so far, not null. For example, history C with parent B (in history), and B
			// with parent A (running only, parent "0"), returns A.
			if (parent == null) {
				break;
			}
			instance = parent;
		}
		return instance;
	}
}
