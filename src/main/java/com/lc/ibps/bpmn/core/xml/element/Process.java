/*
 * One BPMN process. Its flowElement list takes every substituted node and flow in document order.
 * The inherited extensionElements carry the process-wide bpm settings.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程；扩展元素中放流程的全局设置
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tProcess")
public class Process extends BaseElement {

	/**
	 * Matches the flowElement substitution group, so each item is a JAXBElement whose name tells
	 * which tag produced it.
	 */
	@XmlElementRef(name = "flowElement", namespace = "http://www.omg.org/spec/BPMN/20100524/MODEL", type = JAXBElement.class, required = false)
	protected List<JAXBElement<? extends FlowElement>> flowElement;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "isExecutable")
	protected Boolean isExecutable;

	public List<JAXBElement<? extends FlowElement>> getFlowElement() {
		if (flowElement == null) {
			flowElement = new ArrayList<JAXBElement<? extends FlowElement>>();
		}
		return this.flowElement;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * A missing attribute counts as executable, so getProcess returns such a process ahead of a
	 * later one marked true; only isExecutable="false" gives false.
	 */
	public boolean isIsExecutable() {
		return isExecutable == null || isExecutable.booleanValue();
	}

	public void setIsExecutable(Boolean value) {
		this.isExecutable = value;
	}
}
