/*
 * Opinion-display setting for a node, pairing a node ID with an opinion name.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：表单意见设置：节点、意见名称以及是否隐藏流程意见（为null时按隐藏处理）。
 * </pre>
 */
public class ProcFormOpinion {

	private String nodeId;
	private String name;
	/**
	 * Boxed, so it has three states; null is treated the same as true.
	 */
	private Boolean bpmOpinionHide;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getBpmOpinionHide() {
		return bpmOpinionHide;
	}

	public void setBpmOpinionHide(Boolean bpmOpinionHide) {
		this.bpmOpinionHide = bpmOpinionHide;
	}
}
