/*
 * Binds the two vote modes, by head count and by percentage, to the XML strings amount and percent
 * and converts between them.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>通过方式枚举类型</p>
 * <p>按人数通过；按比例通过</p> 
 */
@XmlType(name = "voteType")
@XmlEnum
public enum VoteType {

    @XmlEnumValue("amount")
    AMOUNT("amount"),
    @XmlEnumValue("percent")
    PERCENT("percent");
    private final String value;

    VoteType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; an unknown string, or null, ends the loop and throws
     * IllegalArgumentException carrying that value.
     */
    public static VoteType fromValue(String v) {
        for (VoteType c : VoteType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
