package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：表单
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "form")
@XmlSeeAlso({ GlobalForm.class, ExtForm.class, InstForm.class })
@XmlRootElement(name = "form")
public class Form {

    // 父流程KEY
    @XmlAttribute(name = "parentFlowKey")
    protected String parentFlowKey;
    // 表单KEY
    @XmlAttribute(name = "key", required = true)
    protected String key;
    // 版本号
    @XmlAttribute(name = "version")
    protected String version;
    // 移动端版本号
    @XmlAttribute(name = "mobileVersion")
    protected String mobileVersion;
    // 名称
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // 移动端名称
    @XmlAttribute(name = "mobileName")
    protected String mobileName;
    // 表单类型
    @XmlAttribute(name = "type", required = true)
    protected FormCategory type;
    // 表单值
    @XmlAttribute(name = "formValue", required = true)
    protected String formValue;
    // 移动端表单值
    @XmlAttribute(name = "mobileValue")
    protected String mobileValue;
    // 编辑地址
    @XmlAttribute(name = "editUrl")
    protected String editUrl;
    // 移动端地址
    @XmlAttribute(name = "mobileUrl")
    protected String mobileUrl;
    // 表单模板ID
    @XmlAttribute(name = "templateId", required = true)
    protected String templateId;
    // 表单模板名称
    @XmlAttribute(name = "templateName")
    protected String templateName;

    /**
     * 获取parentFlowKey特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentFlowKey() {
        // GlobalForm, ExtForm and InstForm are listed in @XmlSeeAlso, so a context built on Form
        // can handle them. Removing one there stops JAXB from reading that subtype. parentFlowKey
        // is optional and null when absent.
        return parentFlowKey;
    }

    /**
     * 设置parentFlowKey特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentFlowKey(String value) {
        this.parentFlowKey = value;
    }

    /**
     * 获取key特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        // key, name, type, formValue and templateId are marked required. This shapes the schema
        // only: a plain unmarshal still leaves any missing one null.
        return key;
    }

    /**
     * 设置key特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * 获取version特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        // version is kept as a String, so this class implies no numeric ordering between versions.
        return version;
    }

    /**
     * 设置version特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    public String getMobileVersion() {
        // mobileVersion, mobileName, mobileValue and mobileUrl are separate optional attributes.
        // Nothing here falls back to the desktop value when one of them is null.
        return mobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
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

    public String getMobileName() {
        return mobileName;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    /**
     * 
     * 获取type特性的值。
     * @return
     *     possible object is
     *     {@link FormCategory }
     * 
     */
    public FormCategory getType() {
        // The attribute text is converted through FormCategory's JAXB mapping. Text outside that
        // mapping does not give a usable constant.
        return type;
    }

    /**
     * 
     * 设置type特性的值。
     * @param value
     *     allowed object is
     *     {@link FormCategory }
     * 
     */
    public void setType(FormCategory value) {
        this.type = value;
    }

    /**
     * 
     * 获取formValue特性的值。
     * @return
     *     possible object is
     *     {@link String }
     * 
     */
    public String getFormValue() {
        return formValue;
    }

    /**
     * 
     * 设置formValue特性的值。
     * @param value
     *     allowed object is
     *     {@link String }
     * 
     */
    public void setFormValue(String value) {
        this.formValue = value;
    }

    /**
     * 
     * 获取editUrl特性的值。
     * @return
     *     possible object is
     *     {@link String }
     * 
     */
    public String getEditUrl() {
        // editUrl and mobileUrl are optional, so either may be null.
        return editUrl;
    }

    /**
     * 
     * 设置editUrl特性的值。
     * @param value
     *     allowed object is
     *     {@link String }
     * 
     */
    public void setEditUrl(String value) {
        this.editUrl = value;
    }

    /**
     * 
     * 获取mobileValue特性的值。
     * @return
     *     possible object is
     *     {@link String }
     * 
     */
    public String getMobileValue() {
        return mobileValue;
    }

    /**
     * 
     * 设置mobileValue特性的值。
     * @param value
     *     allowed object is
     *     {@link String }
     * 
     */
    public void setMobileValue(String value) {
        this.mobileValue = value;
    }

    /**
     * 
     * 获取mobileUrl特性的值。
     * @return
     *     possible object is
     *     {@link String }
     * 
     */
    public String getMobileUrl() {
        return mobileUrl;
    }

    /**
     * 
     * 设置mobileUrl特性的值。
     * @param value
     *     allowed object is
     *     {@link String }
     * 
     */
    public void setMobileUrl(String value) {
        this.mobileUrl = value;
    }

    /**
     * 
     * 获取templateId特性的值。
     * @return
     *     possible object is
     *     {@link String }
     * 
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * 
     * 设置templateId特性的值。
     * @param value
     *     allowed object is
     *     {@link String }
     * 
     */
    public void setTemplateId(String value) {
        this.templateId = value;
    }

    /**
     * 
     * 获取templateName特性的值。
     * @return
     *     possible object is
     *     {@link String }
     * 
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * 
     * 设置templateName特性的值。
     * @param value
     *     allowed object is
     *     {@link String }
     * 
     */
    public void setTemplateName(String value) {
        this.templateName = value;
    }

}
