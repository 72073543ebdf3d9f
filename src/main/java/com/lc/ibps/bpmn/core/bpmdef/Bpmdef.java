package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程定义 实体对象
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bpmdef", propOrder = {
    "defId",
    "name",
    "defKey",
    "desc",
    "typeId",
    "status",
    "testStatus",
    "bpmnDefId",
    "bpmnDeployId",
    "version",
    "mainDefId",
    "isMain",
    "reason",
    "bpmdefxml",
    "reminders",
    "trigerFlows",
    "auths"
})
public class Bpmdef {

    // Field order must match the propOrder list above, because JAXB emits elements in that order
    // and fails at context creation if a name in propOrder has no matching field.
    @XmlElement(required = true)
    protected String defId;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String defKey;
    // Fields without @XmlElement(required = true) are optional elements and read back as null when
    // absent.
    protected String desc;
    protected String typeId;
    @XmlElement(required = true)
    protected String status;
    @XmlElement(required = true)
    protected String testStatus;
    protected String bpmnDefId;
    protected String bpmnDeployId;
    // Version is a primitive int, so a missing element unmarshals to 0 rather than null, and 0
    // cannot be told apart from an explicit zero.
    protected int version;
    protected String mainDefId;
    // IsMain is kept as a string, not a boolean, so any text in the element is accepted as is and
    // no true or false check happens here.
    @XmlElement(required = true)
    protected String isMain;
    protected String reason;
    // The XML bodies sit in a nested Bpmdefxml element, which is required, while reminders,
    // trigger flows and auths are optional wrapper elements that stay null when absent.
    @XmlElement(required = true)
    protected Bpmdefxml bpmdefxml;
    // The reminders, trigger flow and auth wrappers are not created on demand, so callers must
    // test each for null before use.
    protected Reminders reminders;
    protected TrigerFlows trigerFlows;
    protected Auths auths;

    /**
     * Gets the value of the defId property.
     * 
     */
    public String getDefId() {
        return defId;
    }

    /**
     * Sets the value of the defId property.
     * 
     */
    public void setDefId(String value) {
        this.defId = value;
    }

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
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
     * Gets the value of the desc property.
     * 
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     */
    public void setDesc(String value) {
        this.desc = value;
    }

    /**
     * Gets the value of the typeId property.
     * 
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     * Sets the value of the typeId property.
     * 
     */
    public void setTypeId(String value) {
        this.typeId = value;
    }

    /**
     * Gets the value of the status property.
     * 
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the testStatus property.
     * 
     */
    public String getTestStatus() {
        return testStatus;
    }

    /**
     * Sets the value of the testStatus property.
     * 
     */
    public void setTestStatus(String value) {
        this.testStatus = value;
    }

    /**
     * Gets the value of the bpmnDefId property.
     * 
     */
    public String getBpmnDefId() {
        return bpmnDefId;
    }

    /**
     * Sets the value of the bpmnDefId property.
     * 
     */
    public void setBpmnDefId(String value) {
        this.bpmnDefId = value;
    }

    /**
     * Gets the value of the bpmnDeployId property.
     * 
     */
    public String getBpmnDeployId() {
        return bpmnDeployId;
    }

    /**
     * Sets the value of the bpmnDeployId property.
     * 
     */
    public void setBpmnDeployId(String value) {
        this.bpmnDeployId = value;
    }

    /**
     * Gets the value of the version property.
     * 
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     */
    public void setVersion(int value) {
        this.version = value;
    }

    /**
     * Gets the value of the mainDefId property.
     * 
     */
    public String getMainDefId() {
        return mainDefId;
    }

    /**
     * Sets the value of the mainDefId property.
     * 
     */
    public void setMainDefId(String value) {
        this.mainDefId = value;
    }

    /**
     * Gets the value of the isMain property.
     * 
     */
    public String getIsMain() {
        return isMain;
    }

    /**
     * Sets the value of the isMain property.
     * 
     */
    public void setIsMain(String value) {
        this.isMain = value;
    }

    /**
     * Gets the value of the reason property.
     * 
     */
    public String getReason() {
        return reason;
    }

    /**
     * Sets the value of the reason property.
     * 
     */
    public void setReason(String value) {
        this.reason = value;
    }

    /**
     * Gets the value of the bpmdefxml property.
     * 
     */
    public Bpmdefxml getBpmdefxml() {
        return bpmdefxml;
    }

    /**
     * Sets the value of the bpmdefxml property.
     * 
     */
    public void setBpmdefxml(Bpmdefxml value) {
        this.bpmdefxml = value;
    }

    /**
     * Gets the value of the reminders property.
     * 
     */
    public Reminders getReminders() {
        return reminders;
    }

    /**
     * Sets the value of the reminders property.
     * 
     */
    public void setReminders(Reminders value) {
        this.reminders = value;
    }

    /**
     * Gets the value of the trigerFlows property.
     * 
     */
    public TrigerFlows getTrigerFlows() {
        return trigerFlows;
    }

    /**
     * Sets the value of the trigerFlows property.
     * 
     */
    public void setTrigerFlows(TrigerFlows value) {
        this.trigerFlows = value;
    }

    /**
     * Gets the value of the auths property.
     * 
     */
    public Auths getAuths() {
        return auths;
    }

    /**
     * Sets the value of the auths property.
     * 
     */
    public void setAuths(Auths value) {
        this.auths = value;
    }

}
