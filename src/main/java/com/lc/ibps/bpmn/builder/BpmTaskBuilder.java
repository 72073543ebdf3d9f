/*
 * Resolves the user IDs that can handle a task in three stages of growing cost. The stages are
 * direct employee assignments, then the task owner and running change receivers, then the members
 * of the other assignment types, fetched from the party user service. After each stage, and after
 * each group in the last, the search stops once userId is present, so checking one user often
 * avoids the member queries. With an empty userId every stage runs and the full list is returned.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * 描述：任务办理人构建。
 * </pre>
 */
public class BpmTaskBuilder {

	private static final String TYPE_EMPLOYEE = "employee";

	private BpmTaskBuilder() {
	}

	/**
	 * 任务的办理人ID（不重复）：人员候选人、任务所属人、运行中的转办/代理受理人，
	 * 以及组织/岗位/角色候选人的成员。按这个顺序收集，一旦包含 userId 就立即返回，
	 * 因此参与者成员只在前面找不到 userId 时才查询（userId 为空时收集全部）。
	 */
	public static List<String> getAssigns(String taskId, String userId) {
		// LinkedHashSet drops repeats while keeping first-seen order, so a user who is both
		// assigned and the owner appears once, at the assignment position.
		Set<String> users = new LinkedHashSet<String>();
		List<BpmTaskAssignPo> assigns = AppUtil.getBean(BpmTaskAssignRepository.class).getByTask(taskId);
		List<BpmTaskAssignPo> parties = new ArrayList<BpmTaskAssignPo>();
		if (BeanUtils.isNotEmpty(assigns)) {
			for (BpmTaskAssignPo assign : assigns) {
				// Non-employee rows are held back so their member lookups run only in the last
				// stage.
				if (TYPE_EMPLOYEE.equals(assign.getType())) {
					add(users, assign.getExecutor());
				} else {
					parties.add(assign);
				}
			}
		}
		if (found(users, userId)) {
			return new ArrayList<String>(users);
		}

		BpmTaskPo task = AppUtil.getBean(BpmTaskQueryDao.class).get(taskId);
		// An owner rejected by StringValidator.isZeroEmpty is not added.
		if (task != null && !StringValidator.isZeroEmpty(task.getOwnerId())) {
			add(users, task.getOwnerId());
		}
		List<Map<String, String>> changeUsers = AppUtil.getBean(BpmTaskChangeRepository.class).findUserByTask(taskId, "running");
		if (BeanUtils.isNotEmpty(changeUsers)) {
			for (Map<String, String> user : changeUsers) {
				// A change receiver with no type counts as an employee; receivers with any other
				// type are ignored.
				if (user.get("type") == null || TYPE_EMPLOYEE.equals(user.get("type"))) {
					add(users, user.get("id"));
				}
			}
		}
		if (found(users, userId)) {
			return new ArrayList<String>(users);
		}

		IPartyUserService partyUserService = AppUtil.getBean(IPartyUserService.class);
		for (BpmTaskAssignPo party : parties) {
			// Role rows use the role lookup; any other type passes the executor to findByParty,
			// with "party" mapped to a null type and other types passed as given.
			APIResult<List<DefaultPartyUserPo>> result = "role".equals(party.getType())
					? partyUserService.findByRoleId(party.getExecutor())
					: partyUserService.findByParty(party.getExecutor(), "party".equals(party.getType()) ? null : party.getType());
			// A failed member lookup aborts the whole resolution with a BaseException carrying the
			// service's cause.
			if (!result.isSuccess()) {
				throw new BaseException(result.getCause());
			}
			if (BeanUtils.isNotEmpty(result.getData())) {
				for (DefaultPartyUserPo user : result.getData()) {
					add(users, user.getUserId());
				}
			}
			// Example: if userId "u9" is among the second group's members, the loop stops there
			// and a third group is never queried.
			if (found(users, userId)) {
				break;
			}
		}
		return new ArrayList<String>(users);
	}

	private static void add(Set<String> users, String id) {
		if (StringUtil.isNotEmpty(id)) {
			users.add(id);
		}
	}

	private static boolean found(Set<String> users, String userId) {
		return StringUtil.isNotEmpty(userId) && users.contains(userId);
	}
}
