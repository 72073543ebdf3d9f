/*
 * JAXB-bound process authorization element: with field access the protected fields themselves map
 * to child elements, written in the propOrder sequence id, name, authdefs, rightdefs. The
 * accessors only read and replace those fields.
 */
package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程授权 实体对象
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "auth", propOrder = {
    "id",
    "name",
    "authdefs",
    "rightdefs"
})
public class Auth {

    // Marked required in the schema JAXB derives from this class; name and the two lists carry no
    // such mark and stay null when absent.
    @XmlElement(required = true)
    protected String id;
    protected String name;
    protected Authdefs authdefs;
    protected Rightdefs rightdefs;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Authdefs getAuthdefs() {
        return authdefs;
    }

    public void setAuthdefs(Authdefs value) {
        this.authdefs = value;
    }

    public Rightdefs getRightdefs() {
        return rightdefs;
    }

    public void setRightdefs(Rightdefs value) {
        this.rightdefs = value;
    }

}
