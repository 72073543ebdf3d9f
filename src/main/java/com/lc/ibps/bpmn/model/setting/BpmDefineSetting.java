/*
 * Pairs one process-wide settings object with a list of per-node settings; both are held by
 * reference and may be null.
 */
package com.lc.ibps.bpmn.model.setting;


import java.io.Serializable;
import java.util.List;

/**
 * <pre> 
 * 描述：流程设置（设计器提交的全局设置与各节点设置），由 BpmDefineXmlBuilder 写进流程 XML
 * </pre>
 */
public class BpmDefineSetting implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 全局设置 */
	private BpmDefineGlobal global;
	/** 节点设置 */
	private List<BpmDefineNode> nodes;

	public BpmDefineGlobal getGlobal() {
		return global;
	}

	public void setGlobal(BpmDefineGlobal global) {
		this.global = global;
	}

	public List<BpmDefineNode> getNodes() {
		return nodes;
	}

	/**
	 * List order is kept as given; nothing here enforces unique node ids.
	 */
	public void setNodes(List<BpmDefineNode> nodes) {
		this.nodes = nodes;
	}
}
