/*
 * Binds the subRightType tokens "curUser", "curOrg" and "script" to constants, with value() and
 * fromValue converting between a constant and its XML text.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：权限类型
 * </pre>
 */
@XmlType(name = "subRightType")
@XmlEnum
public enum SubRightType {
    @XmlEnumValue("curUser")
    CUR_USER("curUser"),
    @XmlEnumValue("curOrg")
    CUR_ORG("curOrg"),
    @XmlEnumValue("script")
    SCRIPT("script");
    private final String value;

    SubRightType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A linear scan over the three constants; any other string, null included, ends in an
     * IllegalArgumentException carrying that input.
     */
    public static SubRightType fromValue(String v) {
        for (SubRightType c: SubRightType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
