package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：按钮
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "beforeScript", "afterScript" })
@XmlRootElement(name = "button")
public class Button {

    // These two fields have no annotation, so under field access they map to child elements in the
    // propOrder sequence. name, alias and code are attributes.
    protected String beforeScript;
    protected String afterScript;
    // 名称
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // 别名
    @XmlAttribute(name = "alias", required = true)
    protected String alias;
    // 编码
    @XmlAttribute(name = "code")
    protected String code;

    /**
     * 获取beforeScript特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBeforeScript() {
        return beforeScript;
    }

    /**
     * 设置beforeScript特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBeforeScript(String value) {
        this.beforeScript = value;
    }

    /**
     * 获取afterScript特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAfterScript() {
        return afterScript;
    }

    /**
     * 设置afterScript特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAfterScript(String value) {
        this.afterScript = value;
    }

    /**
     * 获取name特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // required=true on name and alias only shapes the schema. Without schema validation, a
        // missing attribute still unmarshals to null here.
        return name;
    }

    /**
     * 设置name特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 获取alias特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlias() {
        return alias;
    }

    /**
     * 设置alias特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlias(String value) {
        this.alias = value;
    }

    // code is the only attribute not marked required. It is null when absent.
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
