/*
 * Answers questions about a process instance's execution records by combining BpmExecQueryDao
 * queries with work in memory. It picks the latest record for a node, steps to that record's
 * parent, walks every descendant record, and turns a record into the identities who handled it or
 * could handle it. getPrevProcExec builds on getFirstByInstNodeStatus. Both findBehand methods
 * share one private depth-first walk over parent ids, and its results are reduced to distinct
 * non-empty ids. Domain wrappers come from the application context and are bound to a Po, and
 * getQueryDao hands the same DAO to the AbstractRepository base.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.BpmExecQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.utils.BpmExecUtil;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程执行记录 仓储接口实现类。
 * 执行记录构成一棵树：每条记录的 parentId 指向到达该节点之前的记录（实例的第一条为"0"）。
 * “最近的记录”按创建时间、再按ID（按时间递增生成）比较。
 * </pre>
 */
@Repository
public class BpmExecRepositoryImpl extends AbstractRepository<String, BpmExecPo, BpmExec> implements BpmExecRepository {

	/**
	 * This single DAO serves every query here, and through getQueryDao it also serves the
	 * inherited operations.
	 */
	@Resource
	private BpmExecQueryDao bpmExecQueryDao;

	@Override
	public BpmExec newInstance() {
		BpmExecPo po = new BpmExecPo();
		// The domain object is taken from the application context rather than constructed, then
		// given a fresh empty Po.
		BpmExec bpmExec = AppUtil.getBean(BpmExec.class);
		bpmExec.setData(po);
		return bpmExec;
	}

	@Override
	public BpmExec newInstance(BpmExecPo po) {
		BpmExec bpmExec = AppUtil.getBean(BpmExec.class);
		bpmExec.setData(po);
		return bpmExec;
	}

	@Override
	protected IQueryDao<String, BpmExecPo> getQueryDao() {
		return bpmExecQueryDao;
	}

	@Override
	public BpmExecPo getFirstByInstNodeStatus(String procInstId, String nodeId, Short status) {
		// The DAO returns every matching row, and BpmExecUtil.latest picks the one to return.
		return BpmExecUtil.latest(bpmExecQueryDao.findByInstNodeStatus(procInstId, nodeId, status));
	}

	/**
	 * 没有执行记录时返回null。
	 */
	@Override
	public BpmExecPo getInit(String procInstId) {
		// Runs two queries: first all of the instance's records with no status filter, just to
		// test for existence, then the dedicated getInit query.
		if (BeanUtils.isEmpty(bpmExecQueryDao.findByInstStatus(procInstId, null))) {
			return null;
		}
		return bpmExecQueryDao.getInit(procInstId);
	}

	/**
	 * 节点最近一条（指定状态的）记录的上一条记录；节点没有记录或它是实例的第一条时返回null。
	 */
	@Override
	public BpmExecPo getPrevProcExec(String procInstId, String nodeId, Short status) {
		// Reuses getFirstByInstNodeStatus, so the same choice of latest record applies here.
		BpmExecPo exec = getFirstByInstNodeStatus(procInstId, nodeId, status);
		if (exec == null || StringValidator.isZeroEmpty(exec.getParentId())) {
			return null;
		}
		// The result is whatever the DAO returns for the parent id.
		return bpmExecQueryDao.get(exec.getParentId());
	}

	@Override
	public List<String> findBehandNodeIds(String execId, String procInstId, String targetNodeId, boolean includeSelf) {
		List<String> nodeIds = new ArrayList<String>();
		// Node ids are gathered in walk order. For example, descendants on nodes A, B, A and an
		// empty node give [A, B] after distinct.
		for (BpmExecPo exec : findBehand(execId, procInstId, targetNodeId, includeSelf)) {
			nodeIds.add(exec.getNodeId());
		}
		return distinct(nodeIds);
	}

	@Override
	public List<String> findBehandTaskIds(String execId, String procInstId, String targetNodeId, boolean includeSelf) {
		List<String> taskIds = new ArrayList<String>();
		// Records without a task id are dropped by distinct.
		for (BpmExecPo exec : findBehand(execId, procInstId, targetNodeId, includeSelf)) {
			taskIds.add(exec.getTaskId());
		}
		return distinct(taskIds);
	}

	/**
	 * 记录的办理人：已办理的记录为办理人（人员）；未办理的为当时的候选人。
	 */
	@Override
	public List<BpmIdentity> findBpmIdentityById(String execId) {
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		// An empty execId skips the DAO call, and both an empty id and a missing record give an
		// empty list, not null.
		BpmExecPo exec = StringUtil.isEmpty(execId) ? null : bpmExecQueryDao.get(execId);
		if (exec == null) {
			return identities;
		}
		// The constant is compared first, so a null status just counts as not INIT. A handled
		// record with an executor returns that single user and ignores the candidates.
		if (!BpmExecPo.EXEC_STATUS_INIT.equals(exec.getExecStatus()) && StringUtil.isNotEmpty(exec.getExerId())) {
			identities.add(DefaultBpmIdentity.getIdentityByUserId(exec.getExerId()));
			return identities;
		}
		if (StringUtil.isNotEmpty(exec.getQualfieds())) {
			// qualfieds must hold a JSON array of objects. Missing keys become null through
			// optString(key, null); for example, [{"id":"n1","type":"user"}] gives one identity
			// with a null name and a null groupType.
			JSONArray array = JSONArray.fromObject(exec.getQualfieds());
			for (int i = 0; i < array.size(); i++) {
				JSONObject json = array.getJSONObject(i);
				DefaultBpmIdentity identity = new DefaultBpmIdentity(json.optString("id", null), json.optString("name", null),
						json.optString("type", null));
				identity.setGroupType(json.optString("groupType", null));
				identities.add(identity);
			}
		}
		return identities;
	}

	/**
	 * 起点记录（execId 给出时为该记录，否则为实例中目标节点的全部记录）之后的全部记录（沿 parentId 的后代），
	 * includeSelf 时包括起点记录本身。
	 */
	private List<BpmExecPo> findBehand(String execId, String procInstId, String targetNodeId, boolean includeSelf) {
		List<BpmExecPo> starts;
		// With an execId only that record is a start, and an empty list is used if it is missing.
		// Otherwise every record of the target node in the instance is a start, in any status.
		if (StringUtil.isNotEmpty(execId)) {
			BpmExecPo exec = bpmExecQueryDao.get(execId);
			starts = exec == null ? Collections.<BpmExecPo> emptyList() : Collections.singletonList(exec);
		} else {
			starts = bpmExecQueryDao.findByInstNodeStatus(procInstId, targetNodeId, null);
		}
		List<BpmExecPo> result = new ArrayList<BpmExecPo>();
		// One visited set is shared by all starts, so a record reachable from two starts is added
		// only once. Start ids enter this set only when includeSelf is set.
		Set<String> visited = new LinkedHashSet<String>();
		// The execId branch never yields null; only the DAO list query may.
		if (starts == null) {
			return result;
		}
		for (BpmExecPo start : starts) {
			// add returns false for an already-seen start, which keeps that start from being
			// listed twice.
			if (includeSelf && visited.add(start.getId())) {
				result.add(start);
			}
			// Children are walked even for a start that was already seen, but the visited set
			// stops them from being added again.
			collectChildren(start.getId(), visited, result);
		}
		return result;
	}

	private void collectChildren(String parentId, Set<String> visited, List<BpmExecPo> result) {
		// The walk is depth-first and pre-order. For example, start S with children A and C, where
		// A has child B, gives [S, A, B, C] with includeSelf.
		List<BpmExecPo> children = bpmExecQueryDao.findByPId(parentId);
		if (children == null) {
			return;
		}
		for (BpmExecPo child : children) {
			if (visited.add(child.getId())) {
				result.add(child);
				collectChildren(child.getId(), visited, result);
			}
		}
	}

	/** 去掉空值和重复值，保持顺序。 */
	private List<String> distinct(List<String> list) {
		// A LinkedHashSet keeps the first occurrence of each value and its position.
		Set<String> set = new LinkedHashSet<String>();
		for (String s : list) {
			if (StringUtil.isNotEmpty(s)) {
				set.add(s);
			}
		}
		return new ArrayList<String>(set);
	}
}
