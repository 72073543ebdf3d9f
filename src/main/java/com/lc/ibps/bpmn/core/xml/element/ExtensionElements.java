/*
 * Keeps the extensionElements children unparsed: @XmlAnyElement without lax stores each child as a
 * DOM Element, which BpmnXmlUtil later filters by the bpm namespace and local name.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：扩展元素，内容保留为 DOM 元素（bpm: 扩展由 BpmnXmlUtil 再解析）
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExtensionElements", propOrder = { "any" })
public class ExtensionElements {

	@XmlAnyElement
	protected List<Object> any;

	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}
}
