/*
 * Supplies the id attribute and extensionElements child for processes and flow elements;
 * @XmlTransient keeps this class out of the schema, so its fields map as part of each subclass
 * type.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * <pre> 
 * 描述：BPMN 元素基类（id 与扩展元素）
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlTransient
public abstract class BaseElement {

	/**
	 * Null when the tag has no extensionElements child, and BpmnXmlUtil.getExtElements then
	 * returns an empty list.
	 */
	protected ExtensionElements extensionElements;
	@XmlAttribute(name = "id")
	protected String id;

	public ExtensionElements getExtensionElements() {
		return extensionElements;
	}

	public void setExtensionElements(ExtensionElements value) {
		this.extensionElements = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}
}
