/*
 * Links one process instance to the business record it handles. businesskey is the record's key,
 * formIdentify its form, and the process is named both by definition id and by definition key,
 * with createBy and createTime recording who made the link and when. No value is checked or filled
 * in here, so the caller supplies every field, including the inherited id.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：流程实例与业务数据关联
 * </pre>
 */
public class BpmBusRelPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 业务主键 */
	private String businesskey;
	/** 表单标识 */
	private String formIdentify;
	/** 流程定义ID */
	private String procDefId;
	/** 流程定义KEY */
	private String defKey;
	/** 流程实例ID */
	private String procInstId;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;

	public String getBusinesskey() {
		return businesskey;
	}

	public void setBusinesskey(String businesskey) {
		this.businesskey = businesskey;
	}

	public String getFormIdentify() {
		return formIdentify;
	}

	public void setFormIdentify(String formIdentify) {
		this.formIdentify = formIdentify;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	/**
	 * Stored beside procDefId, and the two are never checked against each other.
	 */
	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getProcInstId() {
		return procInstId;
	}

	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
