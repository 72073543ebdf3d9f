/*
 * Embedded sub-process activity with its own flowElement list, bound the same way as Process's, so
 * BpmnXmlUtil.getFlowElementMap can map its inner nodes and flows.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：内嵌子流程，含自己的流程元素
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tSubProcess")
public class SubProcess extends Activity {

	@XmlElementRef(name = "flowElement", namespace = "http://www.omg.org/spec/BPMN/20100524/MODEL", type = JAXBElement.class, required = false)
	protected List<JAXBElement<? extends FlowElement>> flowElement;

	/**
	 * Created on first use, so an empty sub-process returns an empty list instead of null.
	 */
	public List<JAXBElement<? extends FlowElement>> getFlowElement() {
		if (flowElement == null) {
			flowElement = new ArrayList<JAXBElement<? extends FlowElement>>();
		}
		return this.flowElement;
	}
}
