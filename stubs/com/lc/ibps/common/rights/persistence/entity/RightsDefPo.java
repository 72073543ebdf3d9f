// Stand-in for the platform's rights entity: one rights owner of an entity (row of
// stub_rights_def): the owner type (all, employee, org, position, role), its id and name.
package com.lc.ibps.common.rights.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre> 
 * 描述：权限定义 实体对象
 * </pre>
 */
public class RightsDefPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ALL = "all";
	public static final String TYPE_EMPLOYEE = "employee";

	protected String entityType;
	protected String entityId;
	/** all | employee | org | position | role */
	protected String type;
	protected String rightsId;
	protected String rightsName;

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRightsId() {
		return rightsId;
	}

	public void setRightsId(String rightsId) {
		this.rightsId = rightsId;
	}

	public String getRightsName() {
		return rightsName;
	}

	public void setRightsName(String rightsName) {
		this.rightsName = rightsName;
	}
}
