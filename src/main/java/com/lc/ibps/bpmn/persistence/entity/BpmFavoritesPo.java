/*
 * Stores one process definition that a user has put on their own list, named by both definition id
 * and key, with createBy as the owning user and sn as its place in the list. Neither id nor key is
 * checked against the other here.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;

/**
 * <pre>
 * 描述：自定义流程列表（用户收藏的流程定义）
 * </pre>
 */
public class BpmFavoritesPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 流程定义ID */
	private String defId;
	/** 流程定义KEY */
	private String defKey;
	/** 排序 */
	private Integer sn;
	/** 收藏人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;
	/** 更新时间 */
	private Date updateTime;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	/**
	 * Boxed Integer. Example: rows with sn 1, 2 and 3 sort ascending in that order, while a row
	 * with null sn gets no place unless the sort gives it one.
	 */
	public Integer getSn() {
		return sn;
	}

	public void setSn(Integer sn) {
		this.sn = sn;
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
