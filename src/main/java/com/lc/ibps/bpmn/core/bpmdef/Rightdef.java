package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程实例权限分配 实体对象
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rightdef", propOrder = {
    "id",
    "entityType",
    "entityId",
    "type",
    "rightsId",
    "rightsName"
})
public class Rightdef {

    // Every field is required in the schema, but JAXB still leaves a missing element null, so
    // consumers must not assume any field is non-null.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String entityType;
    @XmlElement(required = true)
    protected String entityId;
    // Type and entityType are free-form strings, so this class enforces no set of allowed values.
    @XmlElement(required = true)
    protected String type;
    // RightsId and rightsName are set separately, and nothing keeps the name in step with the id.
    @XmlElement(required = true)
    protected String rightsId;
    @XmlElement(required = true)
    protected String rightsName;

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
     * Gets the value of the entityType property.
     * 
     */
    public String getEntityType() {
        return entityType;
    }

    /**
     * Sets the value of the entityType property.
     * 
     */
    public void setEntityType(String value) {
        this.entityType = value;
    }

    /**
     * Gets the value of the entityId property.
     * 
     */
    public String getEntityId() {
        return entityId;
    }

    /**
     * Sets the value of the entityId property.
     * 
     */
    public void setEntityId(String value) {
        this.entityId = value;
    }

    /**
     * Gets the value of the type property.
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the rightsId property.
     * 
     */
    public String getRightsId() {
        return rightsId;
    }

    /**
     * Sets the value of the rightsId property.
     * 
     */
    public void setRightsId(String value) {
        this.rightsId = value;
    }

    /**
     * Gets the value of the rightsName property.
     * 
     */
    public String getRightsName() {
        return rightsName;
    }

    /**
     * Sets the value of the rightsName property.
     * 
     */
    public void setRightsName(String value) {
        this.rightsName = value;
    }

}
