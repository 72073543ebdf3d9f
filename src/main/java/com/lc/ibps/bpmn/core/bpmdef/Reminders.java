package com.lc.ibps.bpmn.core.bpmdef;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre> 
 * 描述：催办列表
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reminders", propOrder = {
    "reminder"
})
public class Reminders {

    protected List<Reminder> reminder;

    /**
     * Gets the value of the reminder property, creating the list on first use.
     * 
     */
    public List<Reminder> getReminder() {
        // Never returns null. The live list is returned and there is no setter, so items are added
        // through it; an empty list writes no elements.
        if (reminder == null) {
            reminder = new ArrayList<Reminder>();
        }
        return this.reminder;
    }

}
