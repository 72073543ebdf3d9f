package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程定义权限表 实体对象
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authdef", propOrder = {
    "id",
    "authId",
    "defKey",
    "defName",
    "rights"
})
public class Authdef {

    // With FIELD access JAXB binds these fields directly and never calls the accessors, so
    // renaming a field changes the XML element name.
    @XmlElement(required = true)
    protected String id;
    // required = true marks the element as mandatory in the generated schema, but JAXB does not
    // reject a document that leaves it out; the field just stays null.
    @XmlElement(required = true)
    protected String authId;
    @XmlElement(required = true)
    protected String defKey;
    @XmlElement(required = true)
    protected String defName;
    // Rights is carried as one opaque string; this class neither parses nor checks it.
    @XmlElement(required = true)
    protected String rights;

    /**
     * Gets the value of the id property.
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the authId property.
     * 
     */
    public String getAuthId() {
        return authId;
    }

    /**
     * Sets the value of the authId property.
     * 
     */
    public void setAuthId(String value) {
        this.authId = value;
    }

    /**
     * Gets the value of the defKey property.
     * 
     */
    public String getDefKey() {
        return defKey;
    }

    /**
     * Sets the value of the defKey property.
     * 
     */
    public void setDefKey(String value) {
        this.defKey = value;
    }

    /**
     * Gets the value of the defName property.
     * 
     */
    public String getDefName() {
        return defName;
    }

    /**
     * Sets the value of the defName property.
     * 
     */
    public void setDefName(String value) {
        this.defName = value;
    }

    /**
     * Gets the value of the rights property.
     * 
     */
    public String getRights() {
        return rights;
    }

    /**
     * Sets the value of the rights property.
     * 
     */
    public void setRights(String value) {
        this.rights = value;
    }

}
