package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：触发参数 实体对象
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trigerParam", propOrder = {
    "srcAttr",
    "srcAttrName",
    "destAttr",
    "destAttrName",
    "allowEmpty"
})
public class TrigerParam {

    // Each parameter maps a source attribute to a destination attribute. Both the code and display
    // name of each side are required in the schema.
    @XmlElement(required = true)
    protected String srcAttr;
    @XmlElement(required = true)
    protected String srcAttrName;
    @XmlElement(required = true)
    protected String destAttr;
    @XmlElement(required = true)
    protected String destAttrName;
    // AllowEmpty is a string rather than a boolean, so its text is passed through unchanged and
    // its meaning is decided by the caller.
    @XmlElement(required = true)
    protected String allowEmpty;

    /**
     * Gets the value of the srcAttr property.
     * 
     */
    public String getSrcAttr() {
        return srcAttr;
    }

    /**
     * Sets the value of the srcAttr property.
     * 
     */
    public void setSrcAttr(String value) {
        this.srcAttr = value;
    }

    /**
     * Gets the value of the srcAttrName property.
     * 
     */
    public String getSrcAttrName() {
        return srcAttrName;
    }

    /**
     * Sets the value of the srcAttrName property.
     * 
     */
    public void setSrcAttrName(String value) {
        this.srcAttrName = value;
    }

    /**
     * Gets the value of the destAttr property.
     * 
     */
    public String getDestAttr() {
        return destAttr;
    }

    /**
     * Sets the value of the destAttr property.
     * 
     */
    public void setDestAttr(String value) {
        this.destAttr = value;
    }

    /**
     * Gets the value of the destAttrName property.
     * 
     */
    public String getDestAttrName() {
        return destAttrName;
    }

    /**
     * Sets the value of the destAttrName property.
     * 
     */
    public void setDestAttrName(String value) {
        this.destAttrName = value;
    }

    /**
     * Gets the value of the allowEmpty property.
     * 
     */
    public String getAllowEmpty() {
        return allowEmpty;
    }

    /**
     * Sets the value of the allowEmpty property.
     * 
     */
    public void setAllowEmpty(String value) {
        this.allowEmpty = value;
    }

}
