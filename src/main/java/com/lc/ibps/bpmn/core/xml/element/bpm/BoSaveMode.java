/*
 * Binds the XML tokens "instance" and "table" to constants through @XmlEnumValue, and fromValue
 * turns the same token back into a constant.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：BO数据存储
 * </pre>
 */
@XmlType(name = "boSaveMode")
@XmlEnum
public enum BoSaveMode {
    @XmlEnumValue("instance")
    INSTANCE("instance"),
    @XmlEnumValue("table")
    TABLE("table");
    private final String value;

    BoSaveMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static BoSaveMode fromValue(String v) {
        for (BoSaveMode c : BoSaveMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached only when no token matched exactly, so "Table" or null ends here, with the input
        // as the message.
        throw new IllegalArgumentException(v);
    }

}
