package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程节点（事件、网关、活动）
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tFlowNode")
@XmlSeeAlso({ StartEvent.class, EndEvent.class, ExclusiveGateway.class, ParallelGateway.class, InclusiveGateway.class, Activity.class })
public abstract class FlowNode extends FlowElement {
}
