package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * Java class for decideType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="decideType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="agree"/>
 *     &lt;enumeration value="refuse"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "decideType")
@XmlEnum
public enum DecideType {

    /**
     * Each XML text appears twice, in the annotation and in the constructor argument. Change both
     * together, or JAXB and fromValue will disagree.
     */
    @XmlEnumValue("agree")
    AGREE("agree"), @XmlEnumValue("refuse")
    REFUSE("refuse");
    private final String value;

    DecideType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is case-sensitive. Null or any other text throws IllegalArgumentException with
     * the input as its message.
     */
    public static DecideType fromValue(String v) {
        for (DecideType c : DecideType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
