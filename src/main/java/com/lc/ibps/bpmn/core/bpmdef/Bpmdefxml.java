package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程XML内容 实体对象
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bpmdefxml", propOrder = {
    "defxml",
    "bpmnxml"
})
public class Bpmdefxml {

    // Both XML documents are held as plain strings and stored as escaped text content, not as
    // nested XML elements.
    @XmlElement(required = true)
    protected String defxml;
    // If the markup is not wrapped in CDATA it is entity-escaped on marshal and unescaped on
    // unmarshal, so the string round-trips unchanged.
    @XmlElement(required = true)
    protected String bpmnxml;

    /**
     * Gets the value of the defxml property.
     * 
     */
    public String getDefxml() {
        return defxml;
    }

    /**
     * Sets the value of the defxml property.
     * 
     */
    public void setDefxml(String value) {
        this.defxml = value;
    }

    /**
     * Gets the value of the bpmnxml property.
     * 
     */
    public String getBpmnxml() {
        return bpmnxml;
    }

    /**
     * Sets the value of the bpmnxml property.
     * 
     */
    public void setBpmnxml(String value) {
        this.bpmnxml = value;
    }

}
