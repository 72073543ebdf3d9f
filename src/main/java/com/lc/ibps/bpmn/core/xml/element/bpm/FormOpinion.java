package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：表单意见
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "formOpinion")
public class FormOpinion {

    // 节点ID
    @XmlAttribute(name = "nodeId")
    protected String nodeId;
    // 名称
    @XmlAttribute(name = "name")
    protected String name;
    // 是否隐藏流程审批意见表格
    @XmlAttribute(name = "bpmOpinionHide")
    protected Boolean bpmOpinionHide;

    /**
     * 获取nodeId特性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNodeId() {
        // All three attributes are optional, so every getter here may return null.
        return nodeId;
    }

    /**
     * 设置nodeId特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNodeId(String value) {
        this.nodeId = value;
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

    /**
     * 获取bpmOpinionHide特性的值。
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean getBpmOpinionHide() {
        // This is a boxed Boolean, so a missing attribute gives null rather than false. Callers
        // that unbox it must check for null first.
        return bpmOpinionHide;
    }

    /**
     * 设置bpmOpinionHide特性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setBpmOpinionHide(Boolean value) {
        this.bpmOpinionHide = value;
    }

}
