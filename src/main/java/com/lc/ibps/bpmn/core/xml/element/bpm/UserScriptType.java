/*
 * Binds the four userScriptType tokens to constants so JAXB can read and write them; value() gives
 * a constant's token and fromValue reverses it.
 */
package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre> 
 * 说明：脚本类型
 * </pre>
 */
@XmlType(name = "userScriptType")
@XmlEnum
public enum UserScriptType {

    // 启动前
    @XmlEnumValue("start")
    START("start"),
    // 流程结束后
    @XmlEnumValue("end")
    END("end"),
    // 任务创建前
    @XmlEnumValue("create")
    CREATE("create"),
    // 任务完成后
    @XmlEnumValue("complete")
    COMPLETE("complete");
    private final String value;

    UserScriptType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Lookup goes by the token, so "end" returns END; "complete" yields this enum's COMPLETE,
     * separate from the FollowMode constant with the same text.
     */
    public static UserScriptType fromValue(String v) {
        for (UserScriptType c : UserScriptType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
