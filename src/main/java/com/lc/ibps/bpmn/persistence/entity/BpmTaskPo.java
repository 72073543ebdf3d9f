/*
 * Holds one process task row and exposes it through IBpmTask. Beside the table columns it carries
 * non-column data: whether the task has no candidates, the candidate identities, the current
 * user's AuthorizeRightVo and a SkipResult. The int constants give the lock values (1 locked, 0
 * unlocked) and suspension values (2 suspended, 1 normal) meant for lockState and suspendState;
 * those fields are nullable Integers, and nothing here enforces the values.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：流程任务，表 bpm_task
 * </pre>
 */
public class BpmTaskPo extends AbstractPo<String> implements IBpmTask {
	private static final long serialVersionUID = 1L;

	/** 锁定状态：锁定 */
	public static final int LOCK = 1;
	/** 锁定状态：未锁定 */
	public static final int UNLOCK = 0;
	/** 挂起状态：挂起（与引擎的SuspensionState一致） */
	public static final int SUSPEND = 2;
	/** 挂起状态：正常 */
	public static final int UNSUSPEND = 1;

	/** NAME_ */
	private String name;
	/** SUBJECT_ */
	private String subject;
	/** PROC_INST_ID_ */
	private String procInstId;
	/** TASK_ID_ */
	private String taskId;
	/** EXEC_ID_ */
	private String execId;
	/** NODE_ID_ */
	private String nodeId;
	/** PROC_DEF_ID_ */
	private String procDefId;
	/** PROC_DEF_KEY_ */
	private String procDefKey;
	/** PROC_DEF_NAME_ */
	private String procDefName;
	/** OWNER_ID_ */
	private String ownerId;
	/** STATUS_ */
	private String status;
	/** PRIORITY_ */
	private Integer priority;
	/** DUE_TIME_ */
	private Date dueTime;
	/** SUSPEND_STATE_ */
	private Integer suspendState;
	/** PARENT_ID_ */
	private String parentId;
	/** BPMN_INST_ID_ */
	private String bpmnInstId;
	/** BPMN_DEF_ID_ */
	private String bpmnDefId;
	/** TYPE_ID_ */
	private String typeId;
	/** LOCK_USER_ */
	private String lockUser;
	/** LOCK_STATE_ */
	private Integer lockState;
	/** CREATE_TIME_ */
	private Date createTime;
	/** 是否没有候选人（非表字段） */
	private boolean identityEmpty;
	/** 候选人（非表字段） */
	private List<BpmIdentity> identityList;
	/** 当前用户对该任务的授权（非表字段） */
	private AuthorizeRightVo authorizeRight;
	/** 跳过判断结果（非表字段），默认不跳过 */
	private SkipResult skipResult = new SkipResult();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getExecId() {
		return execId;
	}

	public void setExecId(String execId) {
		this.execId = execId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Priority is an Integer, so an unset value is null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Date getDueTime() {
		return dueTime;
	}

	public void setDueTime(Date dueTime) {
		this.dueTime = dueTime;
	}

	/**
	 * Comparing this with SUSPEND or UNSUSPEND, which are ints, unboxes the value, and that throws
	 * NullPointerException when it is null, so check for null first.
	 */
	public Integer getSuspendState() {
		return suspendState;
	}

	public void setSuspendState(Integer suspendState) {
		this.suspendState = suspendState;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getBpmnInstId() {
		return bpmnInstId;
	}

	public void setBpmnInstId(String bpmnInstId) {
		this.bpmnInstId = bpmnInstId;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getLockUser() {
		return lockUser;
	}

	public void setLockUser(String lockUser) {
		this.lockUser = lockUser;
	}

	/**
	 * As with suspendState, comparing against LOCK or UNLOCK unboxes the value, so check for null
	 * first; lockUser is a separate field and does not change when this one does.
	 */
	public Integer getLockState() {
		return lockState;
	}

	public void setLockState(Integer lockState) {
		this.lockState = lockState;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * False by default; it is set only through setIdentityEmpty and is not derived from
	 * identityList.
	 */
	public boolean isIdentityEmpty() {
		return identityEmpty;
	}

	public void setIdentityEmpty(boolean identityEmpty) {
		this.identityEmpty = identityEmpty;
	}

	/**
	 * Returns null until set, since the field has no initializer; null, an empty list and
	 * identityEmpty are three separate states.
	 */
	public List<BpmIdentity> getIdentityList() {
		return identityList;
	}

	public void setIdentityList(List<BpmIdentity> identityList) {
		this.identityList = identityList;
	}

	/**
	 * Null until set; the rights it reports are worked out inside AuthorizeRightVo from its own
	 * map and rightContent, not from this task's columns.
	 */
	public AuthorizeRightVo getAuthorizeRight() {
		return authorizeRight;
	}

	public void setAuthorizeRight(AuthorizeRightVo authorizeRight) {
		this.authorizeRight = authorizeRight;
	}

	/**
	 * Not null on a fresh instance, because the field starts as a SkipResult whose skipTask is
	 * false, meaning the task is not skipped unless something sets it.
	 */
	public SkipResult getSkipResult() {
		return skipResult;
	}

	/**
	 * Accepts null, after which getSkipResult returns null and the non-null default is gone.
	 */
	public void setSkipResult(SkipResult skipResult) {
		this.skipResult = skipResult;
	}

	/**
	 * 任务跳过判断的结果。
	 */
	public static class SkipResult implements Serializable {
		/**
		 * Java serialization needs the object in every non-transient field to be serializable, so
		 * this nested type carries its own Serializable contract and version id.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Defaults to false, which means no skip.
		 */
		private boolean skipTask;

		/**
		 * Leaves skipTask false and lets bean tools create the class without arguments.
		 */
		public SkipResult() {
		}

		/**
		 * Example: new SkipResult(true) marks the task to be skipped; besides setSkipTask, this
		 * constructor is the only way to get true.
		 */
		public SkipResult(boolean skipTask) {
			this.skipTask = skipTask;
		}

		public boolean isSkipTask() {
			return skipTask;
		}

		public void setSkipTask(boolean skipTask) {
			this.skipTask = skipTask;
		}
	}
}
