package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：触发参数列表
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trigerParams", propOrder = {
    "trigerParam"
})
public class TrigerParams {

    protected List<TrigerParam> trigerParam;

    /**
     * Gets the value of the trigerParam property, creating the list on first use.
     * 
     */
    public List<TrigerParam> getTrigerParam() {
        // Never returns null. The live list is returned and there is no setter, so items are added
        // through it; an empty list writes no elements.
        if (trigerParam == null) {
            trigerParam = new ArrayList<TrigerParam>();
        }
        return this.trigerParam;
    }

}
