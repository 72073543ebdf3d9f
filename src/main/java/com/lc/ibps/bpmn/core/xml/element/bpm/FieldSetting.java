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
 * 说明：字段赋值配置
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "setting" })
@XmlRootElement(name = "fieldSetting")
public class FieldSetting {

    // 字段配置
    @XmlElement(required = true)
    protected String setting;
    // 字段名称
    @XmlAttribute(name = "fieldName", required = true)
    protected String fieldName;
    // bo定义编码
    @XmlAttribute(name = "boDefCode", required = true)
    protected String boDefCode;
    // 赋值方式
    @XmlAttribute(name = "sourceType", required = true)
    protected SourceType sourceType;
    // 字段描述
    @XmlAttribute(name = "fieldDesc")
    protected String fieldDesc;

    /**
     * 获取setting特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSetting() {
        // setting is the only child element and is carried as plain text. The four other fields
        // are attributes.
        return setting;
    }

    /**
     * 设置setting特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSetting(String value) {
        this.setting = value;
    }

    /**
     * 获取fieldName特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFieldName() {
        // fieldName, boDefCode and sourceType are marked required, but that is enforced only by
        // schema validation. A plain unmarshal leaves a missing one null.
        return fieldName;
    }

    /**
     * 设置fieldName特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFieldName(String value) {
        this.fieldName = value;
    }

    /**
     * 获取boDefCode特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBoDefCode() {
        return boDefCode;
    }

    /**
     * 设置boDefCode特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBoDefCode(String value) {
        this.boDefCode = value;
    }

    /**
     * 获取sourceType特性的值。
     * 
     * @return
     *     possible object is
     *     {@link SourceType }
     *     
     */
    public SourceType getSourceType() {
        // The attribute text is converted through SourceType's JAXB mapping, so the XML must use
        // that enum's declared text.
        return sourceType;
    }

    /**
     * 设置sourceType特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link SourceType }
     *     
     */
    public void setSourceType(SourceType value) {
        this.sourceType = value;
    }

    /**
     * 获取fieldDesc特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFieldDesc() {
        // fieldDesc is the only optional attribute here.
        return fieldDesc;
    }

    /**
     * 设置fieldDesc特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFieldDesc(String value) {
        this.fieldDesc = value;
    }

}
