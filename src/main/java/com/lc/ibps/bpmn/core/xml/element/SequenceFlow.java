/*
 * Sequence flow between two nodes. Its sourceRef and targetRef attributes hold node ids, which can
 * be looked up in the map from BpmnXmlUtil.getFlowElementMap.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：连线
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tSequenceFlow")
public class SequenceFlow extends FlowElement {

	/**
	 * required=true only affects schema generation; if the attribute is absent, unmarshalling
	 * still leaves this field null.
	 */
	@XmlAttribute(name = "sourceRef", required = true)
	protected String sourceRef;
	@XmlAttribute(name = "targetRef", required = true)
	protected String targetRef;

	public String getSourceRef() {
		return sourceRef;
	}

	public void setSourceRef(String value) {
		this.sourceRef = value;
	}

	public String getTargetRef() {
		return targetRef;
	}

	public void setTargetRef(String value) {
		this.targetRef = value;
	}
}
