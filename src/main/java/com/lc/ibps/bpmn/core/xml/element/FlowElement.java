/*
 * Abstract parent of every node and sequence flow that adds the name attribute to BaseElement's
 * id; @XmlSeeAlso brings FlowNode and SequenceFlow, and through them the concrete types, into the
 * context.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程元素（节点、连线）基类
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tFlowElement")
@XmlSeeAlso({ FlowNode.class, SequenceFlow.class })
public abstract class FlowElement extends BaseElement {

	@XmlAttribute(name = "name")
	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
