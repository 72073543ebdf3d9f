/*
 * XML enumeration of where a field's initial value comes from: a script or a sequence number.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 说明：字段初始化的值来源
 * </pre>
 */
@XmlType(name = "sourceType")
@XmlEnum
public enum SourceType {
    @XmlEnumValue("script")
    SCRIPT("script"),
    @XmlEnumValue("seqNo")
    SEQ_NO("seqNo");
    private final String value;

    SourceType(String v) {
        value = v;
    }

    /**
     * For example, SEQ_NO.value() gives "seqNo", the same text JAXB reads and writes.
     */
    public String value() {
        return value;
    }

}
