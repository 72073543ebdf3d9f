package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：授权的人员列表
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rightdefs", propOrder = {
    "rightdef"
})
public class Rightdefs {

    protected List<Rightdef> rightdef;

    /**
     * Gets the value of the rightdef property, creating the list on first use.
     * 
     */
    public List<Rightdef> getRightdef() {
        // Never returns null. The live list is returned and there is no setter, so items are added
        // through it; an empty list writes no elements.
        if (rightdef == null) {
            rightdef = new ArrayList<Rightdef>();
        }
        return this.rightdef;
    }

}
