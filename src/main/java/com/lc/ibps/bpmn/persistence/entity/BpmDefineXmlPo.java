/*
 * Holds the two XML texts of a process definition, the designer form in defXml and the BPMN form
 * in bpmnXml, under the same id as its BpmDefinePo, which reads bpmnXml from here.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：流程定义XML（与流程定义同ID）
 * </pre>
 */
public class BpmDefineXmlPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** 设计器定义XML */
	private String defXml;
	/** BPMN XML */
	private String bpmnXml;

	public String getDefXml() {
		return defXml;
	}

	public void setDefXml(String defXml) {
		this.defXml = defXml;
	}

	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}
}
