package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：授权的流程列表
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authdefs", propOrder = {
    "authdef"
})
public class Authdefs {

    protected List<Authdef> authdef;

    /**
     * Gets the value of the authdef property, creating the list on first use.
     * 
     */
    public List<Authdef> getAuthdef() {
        // Never returns null. The live list is returned and there is no setter, so items are added
        // through it; an empty list writes no elements.
        if (authdef == null) {
            authdef = new ArrayList<Authdef>();
        }
        return this.authdef;
    }

}
