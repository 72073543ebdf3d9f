package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：触发流程列表
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trigerFlows", propOrder = {
    "trigerFlow"
})
public class TrigerFlows {

    protected List<TrigerFlow> trigerFlow;

    /**
     * Gets the value of the trigerFlow property, creating the list on first use.
     * 
     */
    public List<TrigerFlow> getTrigerFlow() {
        // Never returns null. The live list is returned and there is no setter, so items are added
        // through it; an empty list writes no elements.
        if (trigerFlow == null) {
            trigerFlow = new ArrayList<TrigerFlow>();
        }
        return this.trigerFlow;
    }

}
