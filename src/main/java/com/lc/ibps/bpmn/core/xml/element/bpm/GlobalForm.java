package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：全局表单
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "globalForm")
public class GlobalForm extends Form{
    /**
     * prevHandler and postHandler are declared here, as in ExtForm and InstForm, not in Form. Code
     * holding a plain Form must cast to read them. Both are null when absent.
     */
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
