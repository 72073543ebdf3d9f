/*
 * Binds the followMode tokens "wait" and "complete" to constants for JAXB, and fromValue maps a
 * token string back to its constant.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：后续处理模式
 * </pre>
 */
@XmlType(name = "followMode")
@XmlEnum
public enum FollowMode {

    @XmlEnumValue("wait")
    WAIT("wait"), @XmlEnumValue("complete")
    COMPLETE("complete");
    private final String value;

    FollowMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() comparing exact text, so "complete" returns COMPLETE while "Complete" throws
     * IllegalArgumentException.
     */
    public static FollowMode fromValue(String v) {
        for (FollowMode c : FollowMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
