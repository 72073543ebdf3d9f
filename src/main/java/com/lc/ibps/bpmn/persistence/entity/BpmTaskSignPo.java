/*
 * Holds one countersign record of a task: the definition, instance, activity instance, node and
 * task it belongs to, a qualified id, the vote result, voter and time, a creation time, an index,
 * a batch, a privilege and a sign result. All are plain accessors except the index setter.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * <pre>
 * 描述：会签数据，表 bpm_task_sign
 * </pre>
 */
public class BpmTaskSignPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** DEF_ID_ */
	private String defId;
	/** INST_ID_ */
	private String instId;
	/** ACT_INST_ID_ */
	private String actInstId;
	/** NODE_ID_ */
	private String nodeId;
	/** TASK_ID_ */
	private String taskId;
	/** QUALIFIED_ID_ */
	private String qualifiedId;
	/** VOTE_RESULT_ */
	private String voteResult;
	/** VOTE_ID_ */
	private String voteId;
	/** VOTE_TIME_ */
	private Date voteTime;
	/** CREATE_TIME_ */
	private Date createTime;
	/** INDEX_ */
	private Integer index;
	/** BATCH_ */
	private String batch;
	/** PRIVILEGE_ */
	private String privilege;
	/** SIGN_RESULT_ */
	private String signResult;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getActInstId() {
		return actInstId;
	}

	public void setActInstId(String actInstId) {
		this.actInstId = actInstId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getQualifiedId() {
		return qualifiedId;
	}

	public void setQualifiedId(String qualifiedId) {
		this.qualifiedId = qualifiedId;
	}

	/**
	 * Vote result and sign result are separate String fields, and neither is derived from the
	 * other here.
	 */
	public String getVoteResult() {
		return voteResult;
	}

	public void setVoteResult(String voteResult) {
		this.voteResult = voteResult;
	}

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	/**
	 * Vote time is independent of createTime and stays null until it is set.
	 */
	public Date getVoteTime() {
		return voteTime;
	}

	public void setVoteTime(Date voteTime) {
		this.voteTime = voteTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns an Integer, so it is null until setIndex has been called.
	 */
	public Integer getIndex() {
		return index;
	}

	/** 参数为int，便于以short/int调用。 */
	public void setIndex(int index) {
		// The int is autoboxed here, so this setter can never put null back; passing a null
		// Integer unboxes it at the call and throws NullPointerException.
		this.index = index;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getSignResult() {
		return signResult;
	}

	public void setSignResult(String signResult) {
		this.signResult = signResult;
	}
}
