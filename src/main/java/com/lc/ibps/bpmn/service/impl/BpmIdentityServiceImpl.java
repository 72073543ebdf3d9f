/*
 * Turns a task's assignees into BpmIdentity objects. getByBpmTask returns only the owner when one
 * is set, and otherwise all candidates from bpm_task_assign. buildIdentity creates employee
 * identities with names from the party user service, and party identities whose group type is the
 * stored type.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：任务办理人身份服务。
 * 候选人保存在 bpm_task_assign（见 BpmTaskAssign.addCandidate）：人员以类型 employee 保存，
 * 组织、岗位、角色等以其组类型保存，这里还原为 employee 身份或 party 身份（groupType 为组类型）。
 * </pre>
 */
@Service
public class BpmIdentityServiceImpl implements BpmIdentityService {

	/**
	 * The type value that marks a single person, both in stored assignments and in the identities
	 * built here.
	 */
	private static final String EMPLOYEE = "employee";

	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	@Autowired
	private IPartyUserService partyUserService;

	/**
	 * 任务当前的办理人：任务已指定处理人（ownerId）时只有该人员，否则为任务的全部候选人。
	 */
	@Override
	public List<BpmIdentity> getByBpmTask(BpmTaskPo task) {
		String ownerId = task.getOwnerId();
		// An owner id that StringValidator.isZeroEmpty rejects counts as unset, and the candidates
		// are used instead.
		if (!StringValidator.isZeroEmpty(ownerId)) {
			List<BpmIdentity> list = new ArrayList<BpmIdentity>();
			// The owner is always treated as a person, whatever the candidate types are.
			list.add(buildIdentity(ownerId, EMPLOYEE));
			return list;
		}
		return getListByBpmTask(task);
	}

	/**
	 * 任务的全部候选人。
	 */
	@Override
	public List<BpmIdentity> getListByBpmTask(BpmTaskPo task) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		List<BpmTaskAssignPo> assigns = bpmTaskAssignRepository.getByTask(task.getId());
		// Returns an empty list rather than null when the task has no assignments.
		if (BeanUtils.isEmpty(assigns)) {
			return list;
		}
		for (BpmTaskAssignPo assign : assigns) {
			// One identity per assignment row, in repository order; duplicate rows are not merged.
			list.add(buildIdentity(assign.getExecutor(), assign.getType()));
		}
		return list;
	}

	/** 人员带上姓名（取不到时为空）；其他类型还原为 party 身份。 */
	private BpmIdentity buildIdentity(String id, String type) {
		if (EMPLOYEE.equals(type)) {
			String name = null;
			APIResult<PartyUserPo> result = partyUserService.get(id);
			// The name stays null when the lookup fails or finds nothing; the identity is still
			// returned.
			if (result.isSuccess() && BeanUtils.isNotEmpty(result.getData())) {
				name = result.getData().getFullname();
			}
			return new DefaultBpmIdentity(id, name, EMPLOYEE);
		}
		// A row of type X becomes a party identity with group type X and no name.
		BpmIdentity identity = new DefaultBpmIdentity(id, null, "party");
		identity.setGroupType(type);
		return identity;
	}
}
