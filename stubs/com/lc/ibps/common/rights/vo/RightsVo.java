// Stand-in for the platform's rights value object: the rights owners of one entity, as the JSON
// that the stand-in rights service (RightsDefServiceStub.saveVo) stores, e.g.
// [{"type":"employee","id":"u1","name":"U1"},{"type":"org","id":"org1","name":"Org 1"},{"type":"all"}].
package com.lc.ibps.common.rights.vo;

import java.io.Serializable;

/**
 * <pre> 
 * 描述：实体的权限拥有者（JSON）
 * </pre>
 */
public class RightsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entityId;
	private String entityType;
	private String rightsOwner;

	public RightsVo(String entityId, String entityType, String rightsOwner) {
		this.entityId = entityId;
		this.entityType = entityType;
		this.rightsOwner = rightsOwner;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getRightsOwner() {
		return rightsOwner;
	}
}
