/*
 * Holds one form permission setting of a process definition. rightsType names the kind of right,
 * permission carries its JSON text, and nodeId narrows it to one node.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：表单权限
 * </pre>
 */
public class BpmFormRightsPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 流程定义ID */
	private String defId;
	/** 节点ID，全局为空 */
	private String nodeId;
	/** 权限类型 */
	private String rightsType;
	/** 权限（JSON） */
	private String permission;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	/**
	 * Empty for a setting that covers the whole definition, so test for empty as well as null to
	 * tell such a row from a node row.
	 */
	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getRightsType() {
		return rightsType;
	}

	public void setRightsType(String rightsType) {
		this.rightsType = rightsType;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}
}
