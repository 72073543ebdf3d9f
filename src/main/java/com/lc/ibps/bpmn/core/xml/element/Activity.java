/*
 * Abstract base for task, sub-process and call nodes that adds an optional multi-instance child;
 * @XmlSeeAlso pulls the six listed subclasses into any JAXB context that includes this type.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：活动（任务、子流程、调用活动），可带多实例设置
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tActivity")
@XmlSeeAlso({ UserTask.class, ServiceTask.class, ScriptTask.class, ReceiveTask.class, CallActivity.class, SubProcess.class })
public abstract class Activity extends FlowNode {

	// Stays null when the activity has no multiInstanceLoopCharacteristics child, which keeps it
	// single-instance.
	protected MultiInstanceLoopCharacteristics multiInstanceLoopCharacteristics;

	public MultiInstanceLoopCharacteristics getMultiInstanceLoopCharacteristics() {
		return multiInstanceLoopCharacteristics;
	}

	public void setMultiInstanceLoopCharacteristics(MultiInstanceLoopCharacteristics value) {
		this.multiInstanceLoopCharacteristics = value;
	}
}
