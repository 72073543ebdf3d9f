package com.lc.ibps.bpmn.core.xml.element.bpm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：启动时数据
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "initItem", propOrder = {

})
@XmlRootElement(name = "initItem")
public class InitItem {

    // The empty propOrder makes this an unordered group. prevSetting and saveSetting may appear in
    // either order, each at most once. Each one is null when its element is missing.
    protected InitItem.PrevSetting prevSetting;
    protected InitItem.SaveSetting saveSetting;
    // parentDefKey is an optional attribute and is null when absent.
    @XmlAttribute(name = "parentDefKey")
    protected String parentDefKey;
    /**
     * 获取prevSetting特性的值。
     * 
     * @return
     *     possible object is
     *     {@link InitItem.PrevSetting }
     *     
     */
    public InitItem.PrevSetting getPrevSetting() {
        return prevSetting;
    }

    /**
     * 设置prevSetting特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link InitItem.PrevSetting }
     *     
     */
    public void setPrevSetting(InitItem.PrevSetting value) {
        this.prevSetting = value;
    }

    /**
     * 获取saveSetting特性的值。
     * 
     * @return
     *     possible object is
     *     {@link InitItem.SaveSetting }
     *     
     */
    public InitItem.SaveSetting getSaveSetting() {
        return saveSetting;
    }

    /**
     * 设置saveSetting特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link InitItem.SaveSetting }
     *     
     */
    public void setSaveSetting(InitItem.SaveSetting value) {
        this.saveSetting = value;
    }

    public String getParentDefKey() {
        return parentDefKey;
    }

    public void setParentDefKey(String value) {
        this.parentDefKey = value;
    }
    /**
     * <p>
     * anonymous complex type.的 Java 类
     * 
     * <p>
     * 以下模式片段指定包含在此类中的预期内容。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="fieldSetting" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "fieldSetting"
    })
    public static class PrevSetting {

        // The schema requires at least one fieldSetting, but only schema validation enforces it.
        // An empty element unmarshals to an empty list.
        @XmlElement(required = true)
        protected List<FieldSetting> fieldSetting;

        /**
         * Gets the value of the fieldSettingList. This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned
         * list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the fieldSetting property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getFieldSetting().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link FieldSetting }
         * 
         * 
         */
        public List<FieldSetting> getFieldSetting() {
            // The list is created on first access, so this getter never returns null. There is no
            // setter; callers add to the returned live list.
            if (fieldSetting == null) {
                fieldSetting = new ArrayList<FieldSetting>();
            }
            return this.fieldSetting;
        }

    }
    /**
     * <p>
     * anonymous complex type.的 Java 类
     * 
     * <p>
     * 以下模式片段指定包含在此类中的预期内容。
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="fieldSetting" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "fieldSetting"
    })
    public static class SaveSetting {

        // This has the same shape as PrevSetting but is a separate type, so one cannot be passed
        // where the other is expected.
        @XmlElement(required = true)
        protected List<FieldSetting> fieldSetting;

        /**
         * Gets the value of the fieldSettingList. This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned
         * list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the fieldSetting property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getFieldSetting().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link FieldSetting }
         * 
         * 
         */
        public List<FieldSetting> getFieldSetting() {
            // The list is created on first access and never returns null. Changes to it write
            // straight into this object.
            if (fieldSetting == null) {
                fieldSetting = new ArrayList<FieldSetting>();
            }
            return this.fieldSetting;
        }

    }

}
