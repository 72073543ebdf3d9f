package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程提醒 实体对象
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reminder", propOrder = {
    "id",
    "name",
    "procDefId",
    "nodeId",
    "relNodeId",
    "relNodeEvent",
    "relTimeType",
    "cronExpression",
    "callScript",
    "startTime",
    "interval",
    "sendTimes",
    "dueTime",
    "dueAction",
    "msgTypeHtml",
    "html",
    "msgTypePt",
    "plainText"
})
public class Reminder {

    // The first seven elements are marked required in the schema; JAXB still leaves any missing
    // one null instead of raising an error.
    @XmlElement(required = true)
    protected String id;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String procDefId;
    @XmlElement(required = true)
    protected String nodeId;
    @XmlElement(required = true)
    protected String relNodeId;
    @XmlElement(required = true)
    protected String relNodeEvent;
    @XmlElement(required = true)
    protected String relTimeType;
    // From here on every field is optional, and the numeric ones use wrapper types so that an
    // absent element stays null and is not read as zero.
    protected String cronExpression;
    protected String callScript;
    // StartTime, interval and dueTime are plain integers with no unit stated here; any unit
    // conversion happens wherever they are used.
    protected Integer startTime;
    protected Integer interval;
    // SendTimes is a Short, so values above 32767 or below -32768 fail to parse into this field on
    // unmarshal.
    protected Short sendTimes;
    protected Integer dueTime;
    protected String dueAction;
    // The HTML and plain-text bodies each have their own message-type field; this class does not
    // tie a body to its type or require either pair to be present.
    protected String msgTypeHtml;
    protected String html;
    protected String msgTypePt;
    protected String plainText;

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
     * Gets the value of the procDefId property.
     * 
     */
    public String getProcDefId() {
        return procDefId;
    }

    /**
     * Sets the value of the procDefId property.
     * 
     */
    public void setProcDefId(String value) {
        this.procDefId = value;
    }

    /**
     * Gets the value of the nodeId property.
     * 
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Sets the value of the nodeId property.
     * 
     */
    public void setNodeId(String value) {
        this.nodeId = value;
    }

    /**
     * Gets the value of the relNodeId property.
     * 
     */
    public String getRelNodeId() {
        return relNodeId;
    }

    /**
     * Sets the value of the relNodeId property.
     * 
     */
    public void setRelNodeId(String value) {
        this.relNodeId = value;
    }

    /**
     * Gets the value of the relNodeEvent property.
     * 
     */
    public String getRelNodeEvent() {
        return relNodeEvent;
    }

    /**
     * Sets the value of the relNodeEvent property.
     * 
     */
    public void setRelNodeEvent(String value) {
        this.relNodeEvent = value;
    }

    /**
     * Gets the value of the relTimeType property.
     * 
     */
    public String getRelTimeType() {
        return relTimeType;
    }

    /**
     * Sets the value of the relTimeType property.
     * 
     */
    public void setRelTimeType(String value) {
        this.relTimeType = value;
    }

    /**
     * Gets the value of the cronExpression property.
     * 
     */
    public String getCronExpression() {
        return cronExpression;
    }

    /**
     * Sets the value of the cronExpression property.
     * 
     */
    public void setCronExpression(String value) {
        this.cronExpression = value;
    }

    /**
     * Gets the value of the callScript property.
     * 
     */
    public String getCallScript() {
        return callScript;
    }

    /**
     * Sets the value of the callScript property.
     * 
     */
    public void setCallScript(String value) {
        this.callScript = value;
    }

    /**
     * Gets the value of the startTime property.
     * 
     */
    public Integer getStartTime() {
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     * 
     */
    public void setStartTime(Integer value) {
        this.startTime = value;
    }

    /**
     * Gets the value of the interval property.
     * 
     */
    public Integer getInterval() {
        return interval;
    }

    /**
     * Sets the value of the interval property.
     * 
     */
    public void setInterval(Integer value) {
        this.interval = value;
    }

    /**
     * Gets the value of the sendTimes property.
     * 
     */
    public Short getSendTimes() {
        return sendTimes;
    }

    /**
     * Sets the value of the sendTimes property.
     * 
     */
    public void setSendTimes(Short value) {
        this.sendTimes = value;
    }

    /**
     * Gets the value of the dueTime property.
     * 
     */
    public Integer getDueTime() {
        return dueTime;
    }

    /**
     * Sets the value of the dueTime property.
     * 
     */
    public void setDueTime(Integer value) {
        this.dueTime = value;
    }

    /**
     * Gets the value of the dueAction property.
     * 
     */
    public String getDueAction() {
        return dueAction;
    }

    /**
     * Sets the value of the dueAction property.
     * 
     */
    public void setDueAction(String value) {
        this.dueAction = value;
    }

    /**
     * Gets the value of the msgTypeHtml property.
     * 
     */
    public String getMsgTypeHtml() {
        return msgTypeHtml;
    }

    /**
     * Sets the value of the msgTypeHtml property.
     * 
     */
    public void setMsgTypeHtml(String value) {
        this.msgTypeHtml = value;
    }

    /**
     * Gets the value of the html property.
     * 
     */
    public String getHtml() {
        return html;
    }

    /**
     * Sets the value of the html property.
     * 
     */
    public void setHtml(String value) {
        this.html = value;
    }

    /**
     * Gets the value of the msgTypePt property.
     * 
     */
    public String getMsgTypePt() {
        return msgTypePt;
    }

    /**
     * Sets the value of the msgTypePt property.
     * 
     */
    public void setMsgTypePt(String value) {
        this.msgTypePt = value;
    }

    /**
     * Gets the value of the plainText property.
     * 
     */
    public String getPlainText() {
        return plainText;
    }

    /**
     * Sets the value of the plainText property.
     * 
     */
    public void setPlainText(String value) {
        this.plainText = value;
    }

}
