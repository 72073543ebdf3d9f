/*
 * Holds one receiver of a process handling notification: the notification id it belongs to, the
 * receiver id, a read flag kept as a String and the time of the last update, all with plain
 * accessors.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：流程处理通知的接收人，表 bpm_oper_notify_recer
 * </pre>
 */
public class BpmOperNotifyRecerPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** NOTIFY_ID_ */
	private String notifyId;
	/** RECEIVER_ID_ */
	private String receiverId;
	/** IS_READ_ */
	private String isRead;
	/** UPDATE_TIME_ */
	private Date updateTime;

	public String getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * The read flag is a String, not a boolean, so compare it with equals and expect null when it
	 * was never set.
	 */
	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
