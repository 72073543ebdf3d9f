/*
 * XML enumeration of form kinds; each @XmlEnumValue string is the text matched in the XML.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 说明：表单类型
 * </pre>
 */
@XmlType(name = "formCategory")
@XmlEnum
public enum FormCategory {
    @XmlEnumValue("inner")
    INNER("inner"),
    @XmlEnumValue("urlLoad")
    URL_LOAD("urlLoad"),
    @XmlEnumValue("frame")
    FRAME("frame");
    private final String value;

    FormCategory(String v) {
        value = v;
    }

    /**
     * For example, URL_LOAD.value() returns "urlLoad", the same text JAXB reads.
     */
    public String value() {
        return value;
    }

}
