package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：流程授权列表
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "auths", propOrder = {
    "auth"
})
public class Auths {

    protected List<Auth> auth;

    /**
     * Gets the value of the auth property, creating the list on first use.
     * 
     */
    public List<Auth> getAuth() {
        // Never returns null. The live list is returned and there is no setter, so items are added
        // through it; an empty list writes no elements.
        if (auth == null) {
            auth = new ArrayList<Auth>();
        }
        return this.auth;
    }

}
