/*
 * Holds the configuration of a flow to be triggered from a node of a process definition, exposed
 * as an ITrigerFlow: the key of the flow to trigger, an action, a trigger type and a start page
 * value. Its parameter mappings travel in a non-column list of BpmTrigerParamPo, together with a
 * delBeforeSave flag that starts true.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.node.ITrigerFlow;

import java.util.List;

/**
 * <pre>
 * 描述：触发流程配置，表 bpm_triger_flow
 * </pre>
 */
public class BpmTrigerFlowPo extends AbstractPo<String> implements ITrigerFlow {
	private static final long serialVersionUID = 1L;

	/** DEF_ID_ */
	private String defId;
	/** NODE_ID_ */
	private String nodeId;
	/** TRIGER_FLOW_KEY_ */
	private String trigerFlowKey;
	/** ACTION_ */
	private String action;
	/** TRIGER_TYPE_ */
	private String trigerType;
	/** CALL_START_PAGE_ */
	private String callStartPage;
	/** 参数列表（非表字段） */
	private List<BpmTrigerParamPo> bpmTrigerParamPoList;
	/** 保存前是否先删除已有参数（非表字段） */
	private boolean delBeforeSave = true;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTrigerFlowKey() {
		return trigerFlowKey;
	}

	public void setTrigerFlowKey(String trigerFlowKey) {
		this.trigerFlowKey = trigerFlowKey;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Trigger type and action are free Strings; nothing here checks them.
	 */
	public String getTrigerType() {
		return trigerType;
	}

	public void setTrigerType(String trigerType) {
		this.trigerType = trigerType;
	}

	public String getCallStartPage() {
		return callStartPage;
	}

	public void setCallStartPage(String callStartPage) {
		this.callStartPage = callStartPage;
	}

	/**
	 * Returns null until set, since the field has no initializer; an empty list is a different
	 * case from null.
	 */
	public List<BpmTrigerParamPo> getBpmTrigerParamPoList() {
		return bpmTrigerParamPoList;
	}

	public void setBpmTrigerParamPoList(List<BpmTrigerParamPo> bpmTrigerParamPoList) {
		this.bpmTrigerParamPoList = bpmTrigerParamPoList;
	}

	/**
	 * True for every new instance; only setDelBeforeSave changes it.
	 */
	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}
}
