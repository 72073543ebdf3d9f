// Stand-in for the engine vendor's patched-Activiti class (not in stock Activiti 5.22): what the
// call-sub-process start/end listeners record (node and its start/end gateway type) for the gateway
// join listeners to read back from the action command's transit variables.
package org.activiti.engine.impl.entity;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

public class SubProcessStartOrEndEventModel {

	/** The execution of the call activity. */
	public BpmDelegateExecution bpmDelegateExecution;

	private String nodeId;
	private String nodeName;
	/** NodeType key of the sub process start or end gateway. */
	private String noteType;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}
}
