/*
 * Holds the notify items of the process notify plugin; each NotifyItem keeps an event type,
 * comma-separated message types and a rule list, and both lists start empty and fall back to a new
 * empty list when null is set, so getNotifyItemList and getUserRuleList never return null.
 */
package com.lc.ibps.bpmn.plugin.execution.procnotify.define;

import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre> 
 * 描述：抄送插件定义：一组抄送项，每项为事件（如 end、complete）、消息类型与接收人规则。
 * </pre>
 */
public class ProcNotifyPluginDefine implements IBpmPluginDefine, Serializable {

	private static final long serialVersionUID = 1L;

	private List<NotifyItem> notifyItemList = new ArrayList<NotifyItem>();

	public List<NotifyItem> getNotifyItemList() {
		return notifyItemList;
	}

	public void setNotifyItemList(List<NotifyItem> notifyItemList) {
		// ProcNotifyPluginContext.getPluginXml calls isEmpty on this list with no null check,
		// which depends on this replacement.
		this.notifyItemList = notifyItemList == null ? new ArrayList<NotifyItem>() : notifyItemList;
	}

	/** 抄送项 */
	public static class NotifyItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 触发事件 */
		private String eventType;
		/** 逗号分隔的消息类型 */
		private String msgTypes;
		/** 接收人规则 */
		private List<UserAssignRule> userRuleList = new ArrayList<UserAssignRule>();

		public String getEventType() {
			return eventType;
		}

		public void setEventType(String eventType) {
			this.eventType = eventType;
		}

		public String getMsgTypes() {
			return msgTypes;
		}

		public void setMsgTypes(String msgTypes) {
			this.msgTypes = msgTypes;
		}

		public List<UserAssignRule> getUserRuleList() {
			return userRuleList;
		}

		public void setUserRuleList(List<UserAssignRule> userRuleList) {
			this.userRuleList = userRuleList == null ? new ArrayList<UserAssignRule>() : userRuleList;
		}
	}
}
