/*
 * Holds one parsed process definition for lookup: its ids, key and name, its extension settings,
 * and two node lists. getNode searches allNodeList, so it also finds nodes inside embedded
 * subprocesses. getStartEvent searches only nodeList, so it returns the process's own start event
 * and never a subprocess's. Both return the first match in list order, or null when nothing
 * matches.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre> 
 * 描述：解析后的流程定义：基本信息、扩展设置与节点定义。
 * nodeList 为流程直接包含的节点，allNodeList 还包括内嵌子流程中的节点。
 * </pre>
 */
public class BpmProcDefine implements IBpmProcDefine<BpmProcExtendDefine>, Serializable {

	private static final long serialVersionUID = 1L;

	private String procDefineId;
	private String procDefineKey;
	private String procDefineName;
	private String bpmnDefId;
	/** BPMN 中 process 元素的ID */
	private String processId;
	private BpmProcExtendDefine bpmProcExtendDefine;
	/**
	 * Both lists start empty, so lookups on a fresh instance return null instead of failing; the
	 * setters replace the lists outright.
	 */
	private List<IBpmNodeDefine> nodeList = new ArrayList<IBpmNodeDefine>();
	private List<IBpmNodeDefine> allNodeList = new ArrayList<IBpmNodeDefine>();

	/** The node with this id, nodes of embedded subprocesses included, or null. */
	public IBpmNodeDefine getNode(String nodeId) {
		for (IBpmNodeDefine node : allNodeList) {
			// The stored node's id is the receiver here, so a null nodeId argument simply matches
			// nothing.
			if (node.getNodeId().equals(nodeId)) {
				return node;
			}
		}
		return null;
	}

	/** The start event of the process itself (not of a subprocess), or null. */
	public IBpmNodeDefine getStartEvent() {
		for (IBpmNodeDefine node : nodeList) {
			// Calling equals on the constant tolerates nodes whose type is null.
			if (NodeType.START.equals(node.getType())) {
				return node;
			}
		}
		return null;
	}

	public String getProcDefineId() {
		return procDefineId;
	}

	public void setProcDefineId(String procDefineId) {
		this.procDefineId = procDefineId;
	}

	public String getProcDefineKey() {
		return procDefineKey;
	}

	public void setProcDefineKey(String procDefineKey) {
		this.procDefineKey = procDefineKey;
	}

	@Override
	public String getProcDefineName() {
		return procDefineName;
	}

	public void setProcDefineName(String procDefineName) {
		this.procDefineName = procDefineName;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	@Override
	public BpmProcExtendDefine getBpmProcExtendDefine() {
		return bpmProcExtendDefine;
	}

	public void setBpmProcExtendDefine(BpmProcExtendDefine bpmProcExtendDefine) {
		this.bpmProcExtendDefine = bpmProcExtendDefine;
	}

	public List<IBpmNodeDefine> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<IBpmNodeDefine> nodeList) {
		this.nodeList = nodeList;
	}

	public List<IBpmNodeDefine> getAllNodeList() {
		return allNodeList;
	}

	public void setAllNodeList(List<IBpmNodeDefine> allNodeList) {
		this.allNodeList = allNodeList;
	}
}
