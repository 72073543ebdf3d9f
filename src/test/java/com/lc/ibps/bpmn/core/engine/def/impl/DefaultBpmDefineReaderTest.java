/*
 * Reads sign.bpmn20.xml back through IBpmDefineReader. It checks that the sign node's voting rule,
 * its add-sign privilege and a user task's variable come out as typed values rather than raw
 * strings.
 */
package com.lc.ibps.bpmn.core.engine.def.impl;

import static org.junit.Assert.*;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.constant.*;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.*;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.plugin.core.context.UserCalcPluginContext;
import javax.annotation.Resource;
import org.junit.Test;

public class DefaultBpmDefineReaderTest extends BpmTestBase {
    @Resource
    private IBpmDefineReader reader;

    @Test
    public void signRulePrivilegesAndTypedVariables() {
        String defId = deploy("bpmn/sign.bpmn20.xml").getId();
        SignNodeDefine sign = (SignNodeDefine) reader.getNode(defId, "sign1");
        SignRule rule = sign.getSignRule();
        assertEquals(DecideType.REFUSE, rule.getDecideType());
        assertEquals(VoteType.PERCENT, rule.getVoteType());
        // Percent voting with an amount of 60.
        assertEquals(60, rule.getVoteAmount());
        assertEquals(FollowMode.COMPLETE, rule.getFollowMode());
        PrivilegeItem item = sign.getPrivilegeList().get(0);
        assertEquals(PrivilegeMode.ALLOW_ADD_SIGN, item.getPrivilegeMode());
        // The privilege's user rule holds a user calc context whose ids are u1.
        assertEquals("u1", ((UserCalcPluginContext) item.getUserRuleList().get(0).getCalcPluginContextList().get(0)).getDefine().getIds());
        BpmVariableDefine var = (BpmVariableDefine) ((UserTaskNodeDefine) reader.getNode(defId, "userTask1")).getVariableList().get(0);
        assertEquals("amount", var.getKey());
        // The default is expected as an Integer, so the reader must convert it by the variable's
        // data type. required is expected as Boolean.FALSE, not null.
        assertEquals(Integer.valueOf(5), var.getDefaultVal());
        assertEquals(Boolean.FALSE, var.getRequired());
    }
}
