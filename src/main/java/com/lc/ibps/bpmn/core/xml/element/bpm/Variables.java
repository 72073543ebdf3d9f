/*
 * Root of the bpm variables extension, read by BpmnXmlUtil.getVariables; its children bind to the
 * list in document order.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 说明：节点定义的变量列表
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"variable"})
@XmlRootElement(name = "variables")
public class Variables {

    // Without @XmlElement, children are matched by the field name variable in the bpm namespace.
    protected List<Variable> variable;

    public List<Variable> getVariable() {
        if (variable == null) {
            variable = new ArrayList<Variable>();
        }
        return this.variable;
    }

}
