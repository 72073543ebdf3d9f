package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程任务服务（任务的候选人与办理人）。
 * </pre>
 */
@Service
public class BpmTaskServiceImpl implements BpmTaskService {

	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmIdentityService bpmIdentityService;

	/**
	 * 任务的全部候选人；任务不存在时为空列表。
	 */
	@Override
	public List<BpmIdentity> getTaskAssginer(String taskId) {
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		if (BeanUtils.isEmpty(task)) {
			return new ArrayList<BpmIdentity>();
		}
		return bpmIdentityService.getListByBpmTask(task);
	}

	/**
	 * 任务当前的办理人（已指定处理人时只有该人，否则为候选人），每个一个Map：
	 * 人员为 {id, name, type=employee}，组织/岗位/角色等为 {id, name, type=party, partyType=组类型}。
	 */
	@Override
	public List<Map<String, String>> getUserByTask(String taskId) {
		List<Map<String, String>> users = new ArrayList<Map<String, String>>();
		BpmTaskPo task = bpmTaskRepository.get(taskId);
		if (BeanUtils.isEmpty(task)) {
			return users;
		}
		for (BpmIdentity identity : bpmIdentityService.getByBpmTask(task)) {
			Map<String, String> user = new HashMap<String, String>();
			user.put("id", identity.getId());
			user.put("name", identity.getName());
			user.put("type", identity.getType());
			if ("party".equals(identity.getType())) {
				user.put("partyType", identity.getGroupType());
			}
			users.add(user);
		}
		return users;
	}
}
