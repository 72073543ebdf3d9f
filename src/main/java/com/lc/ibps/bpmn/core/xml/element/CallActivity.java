/*
 * Call-activity node that binds only the calledElement attribute, the reference to the invoked
 * process, on top of the multi-instance data inherited from Activity.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：调用子流程活动
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCallActivity")
public class CallActivity extends Activity {

	@XmlAttribute(name = "calledElement")
	protected String calledElement;

	public String getCalledElement() {
		return calledElement;
	}

	public void setCalledElement(String value) {
		this.calledElement = value;
	}
}
