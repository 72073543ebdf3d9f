/*
 * Builds an unsaved operation log row. A task or process instance supplies the definition,
 * instance and subject fields, and then the operation key, creator, current time and a readable
 * content line are filled in. The creator's name comes from the party user service. Any other
 * object, including null, leaves the business fields unset and the target text empty.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程操作日志构建：从流程实例或任务取出流程定义、实例和任务信息，
 * 记录操作类型、操作人和默认内容，例如“张三 锁定任务【审批-部门审批】”。
 * </pre>
 */
public class BpmOperLogBuilder {

	private BpmOperLogBuilder() {
	}

	/**
	 * @param obj 流程实例（IBpmProcInst，如 BpmInstPo）或任务（IBpmTask，如 BpmTaskPo）；为空时只记录操作类型和操作人
	 * @param operType 操作类型
	 * @param curUser 操作人ID
	 */
	public static BpmOperLogPo build(Object obj, BpmOperTypeEnum operType, String curUser) {
		BpmOperLogPo po = new BpmOperLogPo();
		String target = "";
		// The task check comes first, so an object implementing both interfaces is logged as a
		// task.
		if (obj instanceof IBpmTask) {
			IBpmTask task = (IBpmTask) obj;
			po.setProcDefId(task.getProcDefId());
			po.setProcInstId(task.getProcInstId());
			po.setTaskId(task.getId());
			po.setNodeId(task.getNodeId());
			po.setTaskName(task.getName());
			po.setSubject(task.getSubject());
			// The definition key is read only from a BpmTaskPo; other IBpmTask types leave it
			// unset.
			if (task instanceof BpmTaskPo) {
				po.setProcDefKey(((BpmTaskPo) task).getProcDefKey());
			}
			target = "任务【" + nvl(task.getSubject()) + "-" + nvl(task.getName()) + "】";
		} else if (obj instanceof IBpmProcInst) {
			IBpmProcInst inst = (IBpmProcInst) obj;
			po.setProcDefId(inst.getProcDefId());
			po.setProcDefKey(inst.getProcDefKey());
			po.setProcInstId(inst.getId());
			po.setSubject(inst.getSubject());
			target = "流程实例【" + nvl(inst.getSubject()) + "】";
		}
		po.setOperType(operType == null ? null : operType.getKey());
		po.setCreateBy(curUser);
		po.setCreateTime(new Date());
		// The content is the name, a space, the operation value (or 操作 when operType is null) and
		// then the target with no space: name Zhang, value V, subject S, task A give "Zhang
		// V任务【S-A】"; an empty curUser makes the content start with the space.
		po.setContent(getUserName(curUser) + " " + (operType == null ? "操作" : operType.getValue()) + target);
		return po;
	}

	/** 用户全名，查不到时用用户ID。 */
	private static String getUserName(String userId) {
		if (StringUtil.isEmpty(userId)) {
			return "";
		}
		// The service is fetched through AppUtil.getBean on every call; a failed result, missing
		// data or empty full name falls back to the raw ID.
		APIResult<PartyUserPo> result = AppUtil.getBean(IPartyUserService.class).get(userId);
		if (result != null && result.isSuccess() && result.getData() != null
				&& StringUtil.isNotEmpty(result.getData().getFullname())) {
			return result.getData().getFullname();
		}
		return userId;
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
