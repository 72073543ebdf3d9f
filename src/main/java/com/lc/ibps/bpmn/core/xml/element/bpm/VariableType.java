/*
 * XML enumeration of variable value types; each constant holds the lowercase string JAXB matches,
 * so a string such as "boolean" has no constant.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 说明：变量类型
 * </pre>
 */
@XmlType(name = "variableType")
@XmlEnum
public enum VariableType {
    @XmlEnumValue("string")
    STRING("string"),
    @XmlEnumValue("int")
    INT("int"),
    @XmlEnumValue("long")
    LONG("long"),
    @XmlEnumValue("float")
    FLOAT("float"),
    @XmlEnumValue("double")
    DOUBLE("double"),
    @XmlEnumValue("date")
    DATE("date");
    private final String value;

    VariableType(String v) {
        value = v;
    }

    /**
     * For example, DOUBLE.value() returns "double".
     */
    public String value() {
        return value;
    }

}
