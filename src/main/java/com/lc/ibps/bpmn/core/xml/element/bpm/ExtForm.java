package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：扩展表单
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extForm")
public class ExtForm extends Form{

    @XmlAttribute(name = "prevHandler")
    protected String prevHandler;
    @XmlAttribute(name = "postHandler")
    protected String postHandler;

    /**
     * 获取prevHandler特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrevHandler() {
        return prevHandler;
    }

    /**
     * 设置prevHandler特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrevHandler(String value) {
        this.prevHandler = value;
    }

    /**
     * 获取postHandler特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPostHandler() {
        return postHandler;
    }

    /**
     * 设置postHandler特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPostHandler(String value) {
        this.postHandler = value;
    }

}
