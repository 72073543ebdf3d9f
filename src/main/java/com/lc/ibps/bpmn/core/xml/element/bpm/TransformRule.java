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
 * 说明：转化规则（驳回用）
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"condition"})
@XmlRootElement(name="transformRule")
public class TransformRule {
    //条件
    @XmlElement(name="condition", required = true)
	protected String condition;
    //转化规则名称
    @XmlAttribute(name="name",required = true)
	protected String name;
    //目标节点
	@XmlAttribute(name="targetnode",required = true)
	protected String targetnode;
	
	/**
	 * 获取condition特性的值。
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCondition() {
		// condition is a required child element kept as raw text. name and targetnode are
		// attributes.
		return condition;
	}
	
	/**
	 * 设置condition特性的值。
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCondition(String value) {
		this.condition = value;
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
	 * 获取targetnode特性的值。
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTargetnode() {
		// The XML attribute is spelled "targetnode" in lower case. Renaming it to camel case would
		// stop existing documents from filling this field.
		return targetnode;
	}
	
	/**
	 * 设置targetnode特性的值。
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTargetnode(String value) {
		this.targetnode = value;
	}
}
