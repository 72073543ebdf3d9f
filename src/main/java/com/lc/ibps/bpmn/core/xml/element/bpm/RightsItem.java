package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：数据权限配置
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "script" })
@XmlRootElement(name = "rightsItem")
public class RightsItem {
    // 脚本
    protected String script;
    // 父Key
    @XmlAttribute(name = "parentDefKey")
    protected String parentDefKey;
    // 表名
    @XmlAttribute(name = "tableName", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String tableName;
    // 权限类型
    @XmlAttribute(name = "rightType", required = true)
    protected SubRightType rightType;

    /**
     * 获取script特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScript() {
        // script is an optional child element, not an attribute, and is null when absent.
        return script;
    }

    /**
     * 设置script特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScript(String value) {
        this.script = value;
    }

    /**
     * 获取parentDefKey特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentDefKey() {
        // parentDefKey is optional and null when absent.
        return parentDefKey;
    }

    /**
     * 设置parentDefKey特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentDefKey(String value) {
        this.parentDefKey = value;
    }

    /**
     * 获取tableName特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTableName() {
        // @XmlSchemaType only changes the generated schema type to anySimpleType. The Java value
        // is still a plain String.
        return tableName;
    }

    /**
     * 设置tableName特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTableName(String value) {
        this.tableName = value;
    }

    /**
     * 获取rightType特性的值。
     * 
     * @return
     *     possible object is
     *     {@link SubRightType }
     *     
     */
    public SubRightType getRightType() {
        // rightType takes one of SubRightType's three values. Like tableName, its required flag is
        // enforced only by schema validation.
        return rightType;
    }

    /**
     * 设置rightType特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link SubRightType }
     *     
     */
    public void setRightType(SubRightType value) {
        this.rightType = value;
    }

}
