package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.event.NotifyTaskModel;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.PayloadApplicationEvent;

/**
 * <pre>
 * 描述：任务通知工具。
 * 通知以 Spring 事件发布（PayloadApplicationEvent，负载为 NotifyTaskModel），
 * 消息的发送由监听该负载的组件（如 {@code @EventListener void on(NotifyTaskModel m)}）完成。
 * </pre>
 */
public class NotifyUtil {

	private NotifyUtil() {
	}

	/**
	 * 通知指定用户任务的消息。
	 *
	 * @param task 任务
	 * @param cause 原因（作为通知的意见和变量 cause）
	 * @param receiverId 接收人ID
	 * @param notifyType 消息类型（如 mail、inner）
	 * @param templateType 消息模板类型（作为通知的动作名称）
	 * @param curUser 发送人ID
	 */
	public static void notify(BpmTaskPo task, String cause, String receiverId, String notifyType, String templateType, String curUser) {
		if (task == null || StringUtil.isEmpty(receiverId)) {
			return;
		}
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("cause", cause);
		vars.put("notifyType", notifyType);
		vars.put("templateType", templateType);
		vars.put("sender", curUser);
		List<BpmIdentity> receivers = Collections.singletonList(DefaultBpmIdentity.getIdentityByUserId(receiverId));
		List<Map<String, String>> users = AppUtil.getBean(BpmIdentityExtractService.class).extractUser(receivers);
		NotifyTaskModel model = NotifyTaskModel.getNotifyModel(task.getTaskId(), task.getBpmnInstId(), task.getProcInstId(),
				task.getSubject(), task.getNodeId(), task.getName(), task.getBpmnDefId(), vars, users, null, templateType, cause);
		publishNotifyEvent(model);
	}

	/**
	 * 发布任务通知事件。
	 */
	public static void publishNotifyEvent(NotifyTaskModel model) {
		if (model == null) {
			return;
		}
		AppUtil.publishEvent(new PayloadApplicationEvent<NotifyTaskModel>(model, model));
	}
}
