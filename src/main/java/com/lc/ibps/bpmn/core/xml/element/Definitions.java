/*
 * Root of an unmarshalled BPMN document. The @XmlRootElement maps the definitions tag to this
 * class. Only process children and the id, name and targetNamespace attributes are bound, so other
 * root content such as diagram elements is skipped during unmarshalling.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：BPMN 2.0 文档根元素；只读其中的流程（其它根元素忽略）
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tDefinitions", propOrder = { "process" })
@XmlRootElement(name = "definitions")
public class Definitions {

	// Holds processes in document order; BpmnXmlUtil.getProcess takes the first executable entry
	// from it.
	protected List<Process> process;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "targetNamespace")
	protected String targetNamespace;

	// Creates the list on first use, so callers never get null, even for a document without
	// processes.
	public List<Process> getProcess() {
		if (process == null) {
			process = new ArrayList<Process>();
		}
		return this.process;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public void setTargetNamespace(String value) {
		this.targetNamespace = value;
	}
}
