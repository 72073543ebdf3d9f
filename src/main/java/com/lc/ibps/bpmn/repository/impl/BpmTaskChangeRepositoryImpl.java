/*
 * Reads task change records through BpmTaskChangeQueryDao, and for findUserByTask flattens them
 * into one string map per receiving user. Each change contributes its assign-list entries if it
 * has any, and otherwise a single entry built from its own executor. Every entry carries the
 * change id and the owner id. findByTask and findUserByTask run the same DAO query with the same
 * arguments.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：任务变更（转办/代理） 仓储接口实现类
 * </pre>
 */
@Repository
public class BpmTaskChangeRepositoryImpl extends AbstractRepository<String, BpmTaskChangePo, BpmTaskChange> implements BpmTaskChangeRepository {

	@Resource
	private BpmTaskChangeQueryDao bpmTaskChangeQueryDao;

	@Override
	public BpmTaskChange newInstance() {
		BpmTaskChangePo po = new BpmTaskChangePo();
		BpmTaskChange bpmTaskChange = AppUtil.getBean(BpmTaskChange.class);
		bpmTaskChange.setData(po);
		return bpmTaskChange;
	}

	@Override
	public BpmTaskChange newInstance(BpmTaskChangePo po) {
		BpmTaskChange bpmTaskChange = AppUtil.getBean(BpmTaskChange.class);
		bpmTaskChange.setData(po);
		return bpmTaskChange;
	}

	@Override
	protected IQueryDao<String, BpmTaskChangePo> getQueryDao() {
		return bpmTaskChangeQueryDao;
	}

	@Override
	public List<BpmTaskChangePo> findByTask(String taskId, String changeStatus) {
		// Plain delegation, with changeStatus passed through unchanged.
		return bpmTaskChangeQueryDao.findByTask(taskId, changeStatus);
	}

	/**
	 * 每个受理人一项：id（受理人）、type（受理人类型）、changeId（变更记录）、ownerId（任务所属人）。
	 * 受理人取变更记录的受理人列表；没有列表时取记录上的执行人（人员）。
	 */
	@Override
	public List<Map<String, String>> findUserByTask(String taskId, String changeStatus) {
		List<Map<String, String>> users = new ArrayList<Map<String, String>>();
		List<BpmTaskChangePo> changes = bpmTaskChangeQueryDao.findByTask(taskId, changeStatus);
		// When the DAO finds no changes, the result is an empty list rather than null.
		if (BeanUtils.isEmpty(changes)) {
			return users;
		}
		for (BpmTaskChangePo change : changes) {
			// A non-empty assign list takes precedence, and the change's own executor is then
			// ignored. For example, a change with two assigns yields two entries.
			if (BeanUtils.isNotEmpty(change.getBpmTaskChangeAssignPoList())) {
				for (BpmTaskChangeAssignPo assign : change.getBpmTaskChangeAssignPoList()) {
					users.add(toUser(assign.getExecutor(), assign.getType(), change));
				}
			} else if (StringUtil.isNotEmpty(change.getExecutor())) {
				// The fallback entry always gets the literal type "employee". A change with
				// neither assigns nor an executor adds no entry.
				users.add(toUser(change.getExecutor(), "employee", change));
			}
		}
		return users;
	}

	private Map<String, String> toUser(String id, String type, BpmTaskChangePo change) {
		// A new HashMap is built per user, so entries are independent. Values are not checked, so
		// a null executor or type is stored as null.
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", id);
		user.put("type", type);
		// Entries that come from the same change repeat its changeId and ownerId.
		user.put("changeId", change.getId());
		user.put("ownerId", change.getOwnerId());
		return user;
	}
}
