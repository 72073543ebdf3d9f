/*
 * Stores one edge between two execution records of the same instance: from srcExecId to
 * targetExecId, with srcProcExecId and the time the edge was made. A chain of these rows gives the
 * order in which BpmExecPo records followed each other. Each row holds a single source, so a
 * record reached from two sources needs two rows.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：流程执行记录之间的流转顺序
 * </pre>
 */
public class BpmExecSeqPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 流程实例ID */
	private String procInstId;
	/** 来源执行记录ID */
	private String srcExecId;
	/** 来源流程执行ID */
	private String srcProcExecId;
	/** 目标执行记录ID */
	private String targetExecId;
	/** 创建时间 */
	private Date createTime;

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getSrcExecId() {
		return srcExecId;
	}

	public void setSrcExecId(String srcExecId) {
		this.srcExecId = srcExecId;
	}

	public String getSrcProcExecId() {
		return srcProcExecId;
	}

	public void setSrcProcExecId(String srcProcExecId) {
		this.srcProcExecId = srcProcExecId;
	}

	public String getTargetExecId() {
		return targetExecId;
	}

	public void setTargetExecId(String targetExecId) {
		this.targetExecId = targetExecId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
