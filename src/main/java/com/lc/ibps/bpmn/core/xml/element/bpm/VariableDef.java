package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>定义的变量信息结构</p> 
 * <p>主要用于数据初始化时使用；在流程开始时进行变量初始化。</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variableDef", propOrder = {

})
public class VariableDef {

    /**
     * <p>变量显示名称</p>
     */
    @XmlElement(required = true)
    protected String name;
    /**
     * <p>变量的key值</p>
     */
    @XmlElement(required = true)
    protected String key;
    /**
     * <p>变量类型</p>
     */
    @XmlElement(required = true, defaultValue = "string")
    protected VariableType type;
    /**
     * <p>默认值</p>
     */
    @XmlElement(required = true)
    protected String defaultVal;
    /**
     * <p>是否必须，在流程启动节点判断该变量是否必须。</p>
     */
    @XmlElement(defaultValue = "true")
    protected Boolean isRequired;
    /**
     * <p>备注</p>
     */
    @XmlElement(required = true)
    protected String description;

    /**
     * 获取name属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        // Returns whatever was unmarshalled or set; the required flag on the field is a schema
        // rule and is not checked here, so this can be null.
        return name;
    }

    /**
     * 设置name属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 获取key属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getKey() {
        // The key is what the process start uses to initialise the variable; the display name is
        // separate and may differ.
        return key;
    }

    /**
     * 设置key属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * 获取type属性的值。
     *
     * @return possible object is
     * {@link VariableType }
     */
    public VariableType getType() {
        // The "string" default in the annotation is schema metadata only; a field left unset in
        // Java stays null rather than becoming string.
        return type;
    }

    /**
     * 设置type属性的值。
     *
     * @param value allowed object is
     *              {@link VariableType }
     */
    public void setType(VariableType value) {
        this.type = value;
    }

    /**
     * 获取defaultVal属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getDefaultVal() {
        // Kept as raw text whatever the declared type; any conversion to the variable type is up
        // to the caller.
        return defaultVal;
    }

    /**
     * 设置defaultVal属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDefaultVal(String value) {
        this.defaultVal = value;
    }

    /**
     * 获取isRequired属性的值。
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isIsRequired() {
        // Returns the wrapper, so null is possible when the element was absent; unboxing without a
        // check will throw.
        return isRequired;
    }

    /**
     * 设置isRequired属性的值。
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIsRequired(Boolean value) {
        // Null is accepted and is kept apart from false.
        this.isRequired = value;
    }

    /**
     * 获取description属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * 设置description属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

}
