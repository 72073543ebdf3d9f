/*
 * Binds the four privilegeMode tokens to constants for JAXB; the Java names differ from the XML
 * text, so ALLOW_ADD_SIGN reads and writes as "allowAddSign".
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：权限模式
 * </pre>
 */
@XmlType(name = "privilegeMode")
@XmlEnum
public enum PrivilegeMode {
    @XmlEnumValue("all")
    ALL("all"),
    @XmlEnumValue("oneticket")
    ONETICKET("oneticket"),
    @XmlEnumValue("direct")
    DIRECT("direct"),
    @XmlEnumValue("allowAddSign")
    ALLOW_ADD_SIGN("allowAddSign");
    private final String value;

    PrivilegeMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares against the stored token, not name(), so "allowAddSign" matches but
     * "ALLOW_ADD_SIGN" throws IllegalArgumentException.
     */
    public static PrivilegeMode fromValue(String v) {
        for (PrivilegeMode c : PrivilegeMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
