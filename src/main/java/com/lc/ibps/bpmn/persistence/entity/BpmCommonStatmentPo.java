/*
 * Stores one reusable phrase that a user can pick. Phrases are grouped by action, the kind of
 * operation they serve, and each has a usage counter and a Y/N default flag. Nothing in this class
 * increments times.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：常用语
 * </pre>
 */
public class BpmCommonStatmentPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 内容 */
	private String value;
	/** 操作名称（审批类型，委托理由等） */
	private String action;
	/** 使用次数 */
	private Integer times;
	/** 是否默认 Y/N */
	private String isDefault;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;
	/** 更新时间 */
	private Date updateTime;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Boxed Integer, so a phrase whose count was never set returns null rather than 0; check for
	 * null before adding one.
	 */
	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	/**
	 * Holds Y or N. Compare with "Y".equals(...) so a null value reads as not default.
	 */
	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
