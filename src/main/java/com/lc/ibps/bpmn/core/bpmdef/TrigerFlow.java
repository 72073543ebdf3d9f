package com.lc.ibps.bpmn.core.bpmdef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程节点触发流程 实体对象
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trigerFlow", propOrder = {
    "defId",
    "nodeId",
    "trigerFlowKey",
    "action",
    "trigerType",
    "callStartPage",
    "trigerParams"
})
public class TrigerFlow {

    // Only defId and nodeId are required in the schema, which together place the trigger on a node
    // of a definition; the remaining elements may be absent.
    @XmlElement(required = true)
    protected String defId;
    @XmlElement(required = true)
    protected String nodeId;
    protected String trigerFlowKey;
    protected String action;
    // Action, trigerType and callStartPage stay raw strings, so no value is parsed or checked when
    // they are unmarshalled.
    protected String trigerType;
    protected String callStartPage;
    // TrigerParams is an optional wrapper element and is null when the trigger has no parameter
    // list.
    protected TrigerParams trigerParams;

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
     * Gets the value of the trigerFlowKey property.
     * 
     */
    public String getTrigerFlowKey() {
        return trigerFlowKey;
    }

    /**
     * Sets the value of the trigerFlowKey property.
     * 
     */
    public void setTrigerFlowKey(String value) {
        this.trigerFlowKey = value;
    }

    /**
     * Gets the value of the action property.
     * 
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     */
    public void setAction(String value) {
        this.action = value;
    }

    /**
     * Gets the value of the trigerType property.
     * 
     */
    public String getTrigerType() {
        return trigerType;
    }

    /**
     * Sets the value of the trigerType property.
     * 
     */
    public void setTrigerType(String value) {
        this.trigerType = value;
    }

    /**
     * Gets the value of the callStartPage property.
     * 
     */
    public String getCallStartPage() {
        return callStartPage;
    }

    /**
     * Sets the value of the callStartPage property.
     * 
     */
    public void setCallStartPage(String value) {
        this.callStartPage = value;
    }

    /**
     * Gets the value of the trigerParams property.
     * 
     */
    public TrigerParams getTrigerParams() {
        return trigerParams;
    }

    /**
     * Sets the value of the trigerParams property.
     * 
     */
    public void setTrigerParams(TrigerParams value) {
        this.trigerParams = value;
    }

}
