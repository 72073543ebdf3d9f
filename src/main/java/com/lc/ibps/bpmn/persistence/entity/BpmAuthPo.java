/*
 * Describes one authorization: a named grant of rights over process definitions to a set of
 * owners. Each side appears twice, once as JSON text (rightsOwner, rightsDef) and once as a typed
 * list (rightsOwnerList of RightsDefPo, rightsDefList of BpmAuthDefPo). Nothing here converts one
 * form into the other or keeps them in step, so code that changes one form must update the other
 * itself.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 描述：流程授权
 * </pre>
 */
public class BpmAuthPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 名称 */
	private String name;
	/** 创建人 */
	private String createBy;
	/** 创建时间 */
	private Date createTime;
	/** 更新人 */
	private String updateBy;
	/** 更新时间 */
	private Date updateTime;
	/** 授权对象（JSON） */
	private String rightsOwner;
	/** 授权的流程定义及权限（JSON） */
	private String rightsDef;
	/** 授权对象 */
	private List<RightsDefPo> rightsOwnerList;
	/** 授权的流程定义 */
	private List<BpmAuthDefPo> rightsDefList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * JSON text of the owners. rightsOwnerList is its typed counterpart and is not derived from
	 * it, so setting one leaves the other unchanged.
	 */
	public String getRightsOwner() {
		return rightsOwner;
	}

	public void setRightsOwner(String rightsOwner) {
		this.rightsOwner = rightsOwner;
	}

	public String getRightsDef() {
		return rightsDef;
	}

	public void setRightsDef(String rightsDef) {
		this.rightsDef = rightsDef;
	}

	/**
	 * Returns the stored list, not a copy, or null when it was never set.
	 */
	public List<RightsDefPo> getRightsOwnerList() {
		return rightsOwnerList;
	}

	public void setRightsOwnerList(List<RightsDefPo> rightsOwnerList) {
		this.rightsOwnerList = rightsOwnerList;
	}

	public List<BpmAuthDefPo> getRightsDefList() {
		return rightsDefList;
	}

	public void setRightsDefList(List<BpmAuthDefPo> rightsDefList) {
		this.rightsDefList = rightsDefList;
	}
}
