/*
 * Multi-instance marker of an activity; it binds only the isSequential attribute.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：多实例（会签）设置，只读是否串行
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tMultiInstanceLoopCharacteristics")
public class MultiInstanceLoopCharacteristics {

	@XmlAttribute(name = "isSequential")
	protected Boolean isSequential;

	/**
	 * A missing attribute gives false, which means parallel; for example isSequential="true" gives
	 * true.
	 */
	public boolean isIsSequential() {
		return isSequential != null && isSequential.booleanValue();
	}

	public void setIsSequential(Boolean value) {
		this.isSequential = value;
	}
}
