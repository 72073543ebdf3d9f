/*
 * Checks that trigger flows can be saved for a node only when the node has a button whose alias
 * matches the flow's action, and that the reminder saved with the node reads back by definition
 * and node. saveNode is public and static because the definition export test reuses it.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.*;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.node.*;
import com.lc.ibps.bpmn.model.setting.BpmDefineNode;
import com.lc.ibps.bpmn.persistence.entity.*;
import com.lc.ibps.bpmn.repository.*;
import java.util.*;
import javax.annotation.Resource;
import org.junit.Test;

public class BpmTrigerFlowTest extends BpmTestBase {
    @Resource
    private BpmTrigerFlowRepository flows;
    @Resource
    private BpmTaskReminderRepository reminders;

    /** A node of defId with the agree button, one trigger flow on action and one reminder; both saved. */
    public static BpmDefineNode saveNode(String defId, String action) {
        // The trigger flow targets node userTask1 and fires on the given action; the only button
        // on that node has alias agree.
        BpmTrigerFlowPo flow = new BpmTrigerFlowPo();
        flow.setDefId(defId);
        flow.setNodeId("userTask1");
        flow.setAction(action);
        flow.setTrigerFlowKey("other");
        BpmTaskReminderPo reminder = new BpmTaskReminderPo();
        reminder.setName("催办");
        reminder.setProcDefId(defId);
        reminder.setNodeId("userTask1");
        BpmDefineNode node = new BpmDefineNode();
        node.setId("userTask1");
        node.setButtons(Arrays.asList(new Button("同意", "agree", "ok", true)));
        node.setTrigerFlows(Arrays.<ITrigerFlow>asList(flow));
        node.setReminders(Arrays.<IReminderDef>asList(reminder));
        // Reminders are saved first; the trigger flow save is the call expected to throw when the
        // action has no matching button.
        AppUtil.getBean(BpmTaskReminder.class).save(defId, Arrays.asList(node));
        AppUtil.getBean(BpmTrigerFlow.class).save(defId, Arrays.asList(node));
        return node;
    }

    @Test
    public void triggerNeedsNodeButton() {
        String defId = deploy("bpmn/sign.bpmn20.xml").getId();
        try {
            // No button on the node has the alias reject, so saving must throw a message that
            // names both the node and the action.
            saveNode(defId, "reject");
            fail();
        } catch (RuntimeException e) {
            assertEquals("节点【userTask1】没有配置对应的按钮[【reject】，不允许配置触发流程！", e.getMessage());
        }
        // "AGREE" is accepted although the button alias is lowercase agree, so the button check
        // ignores case, and the action is stored exactly as it was given.
        saveNode(defId, "AGREE");
        List<BpmTrigerFlowPo> saved = flows.findByDefIdAndNodeId(defId, "userTask1");
        assertEquals(1, saved.size());
        assertEquals("AGREE", saved.get(0).getAction());
        assertEquals("催办", reminders.findByDefIdAndNodeId(defId, "userTask1").get(0).getName());
    }
}
