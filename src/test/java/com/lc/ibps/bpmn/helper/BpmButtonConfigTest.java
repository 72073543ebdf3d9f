/*
 * Pins the button list BpmButtonConfig gives user tasks: eight aliases in a fixed order, with
 * agree first carrying the expected display name.
 */
package com.lc.ibps.bpmn.helper;

import static org.junit.Assert.*;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.node.Button;
import java.util.*;
import org.junit.Test;

public class BpmButtonConfigTest extends BpmTestBase {
    @Test
    public void userTaskButtons() {
        List<String> aliases = new ArrayList<String>();
        // Aliases are collected in list order, so the toString comparison checks the order as well
        // as the contents.
        for (Button b : BpmButtonConfig.getButtons(NodeType.USERTASK)) {
            aliases.add(b.getAlias());
        }
        assertEquals("[agree, oppose, reject, rejectToStart, assist, custom, trigger, endProcess]", aliases.toString());
        assertEquals("同意", BpmButtonConfig.getButtons(NodeType.USERTASK).get(0).getName());
    }
}
