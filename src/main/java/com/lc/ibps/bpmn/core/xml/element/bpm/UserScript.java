package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：自定义脚本
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "content"
})
@XmlRootElement(name = "userScript")
public class UserScript {

    @XmlElement(required = true)
    protected String content;
    @XmlAttribute(name = "userScriptType", required = true)
    protected UserScriptType userScriptType;

    /**
     * 获取content特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContent() {
        // content is a required child element holding the script body. userScriptType, an
        // attribute, selects the trigger point listed in UserScriptType.
        return content;
    }

    /**
     * 设置content特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * 获取userScriptType特性的值。
     * 
     * @return
     *     possible object is
     *     {@link UserScriptType }
     *     
     */
    public UserScriptType getUserScriptType() {
        // This is required in the schema only; it is null when the attribute is missing and no
        // validation runs.
        return userScriptType;
    }

    /**
     * 设置userScriptType特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link UserScriptType }
     *     
     */
    public void setUserScriptType(UserScriptType value) {
        this.userScriptType = value;
    }

}
