/*
 * Holds one process-definition entry of an authorization. authId ties it to a BpmAuthPo, defKey
 * and defName identify the definition, and rights keeps the granted permissions as a string this
 * class does not interpret. It is the element type of BpmAuthPo's rightsDefList.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：流程授权的流程定义
 * </pre>
 */
public class BpmAuthDefPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 授权ID */
	private String authId;
	/** 流程定义KEY */
	private String defKey;
	/** 流程定义名称 */
	private String defName;
	/** 权限 */
	private String rights;

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getDefName() {
		return defName;
	}

	public void setDefName(String defName) {
		this.defName = defName;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}
}
