package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：实例表单
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "instForm")
public class InstForm extends Form {

    // 表单前置处理器
    @XmlAttribute(name = "prevHandler")
    protected String prevHandler;
    // 表单后置处理器
    @XmlAttribute(name = "postHandler")
    protected String postHandler;

    /**
     * 
     * 获取prevHandler特性的值。
     * @return
     *     possible object is
     *     {@link String }
     * 
     */
    public String getPrevHandler() {
        // These handler fields duplicate the ones in GlobalForm and ExtForm instead of living in
        // Form. Editing one subclass does not change the others. Both are null when the attributes
        // are absent.
        return prevHandler;
    }

    /**
     * 
     * 设置prevHandler特性的值。
     * @param value
     *     allowed object is
     *     {@link String }
     * 
     */
    public void setPrevHandler(String value) {
        this.prevHandler = value;
    }

    /**
     * 
     * 获取postHandler特性的值。
     * @return
     *     possible object is
     *     {@link String }
     * 
     */
    public String getPostHandler() {
        return postHandler;
    }

    /**
     * 
     * 设置postHandler特性的值。
     * @param value
     *     allowed object is
     *     {@link String }
     * 
     */
    public void setPostHandler(String value) {
        this.postHandler = value;
    }

}
