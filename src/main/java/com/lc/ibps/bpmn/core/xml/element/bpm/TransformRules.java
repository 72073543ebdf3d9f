/*
 * Root of the bpm transformRules extension; BpmnXmlUtil.getTransRules finds it by the
 * @XmlRootElement name and unmarshals it here.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 说明：节点的转化规则（跳转规则）列表
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"rule"})
@XmlRootElement(name = "transformRules")
public class TransformRules {

    // Each child is a transformRule tag in the bpm namespace, qualified through the package's
    // element form.
    @XmlElement(name = "transformRule")
    protected List<TransformRule> rule;

    public List<TransformRule> getRule() {
        if (rule == null) {
            rule = new ArrayList<TransformRule>();
        }
        return this.rule;
    }

}
