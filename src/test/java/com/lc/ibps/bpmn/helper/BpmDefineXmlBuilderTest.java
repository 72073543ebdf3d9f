/*
 * Round-trips process settings through BPMN XML. Global settings (business object, form,
 * attributes, variables) and per-node settings (buttons, jump rules, scripts, user rules, sign
 * rules, privileges, gateway conditions) are written into the deployed definition's XML by
 * BpmDefineXmlBuilder. The XML is then saved as a new definition, and the reader must parse the
 * same values back. Finally the gateway setting is moved to another node id, and the builder must
 * reject it.
 */
package com.lc.ibps.bpmn.helper;

import static org.junit.Assert.*;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.constant.*;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.api.model.node.*;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.model.define.*;
import com.lc.ibps.bpmn.model.setting.*;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.plugin.core.context.UserCalcPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;
import com.lc.ibps.bpmn.utils.PluginContextUtil;
import java.util.*;
import javax.annotation.Resource;
import org.junit.Test;

public class BpmDefineXmlBuilderTest extends BpmTestBase {
    @Resource
    private IBpmDefineReader reader;

    @Test
    public void globalAndNodeSettingsIntoXml() {
        BpmDefinePo def = deploy("bpmn/sign.bpmn20.xml");
        BpmDefineGlobal global = new BpmDefineGlobal();
        // The global setting is identified by the definition key rather than by its id.
        global.setId(def.getDefKey());
        global.setBo(new ProcBoDefine());
        global.getBo().setKey("bo1");
        global.setGlobalForm(new BpmForm());
        ((BpmForm) global.getGlobalForm()).setKey("gf");
        global.setAttributes(Arrays.asList(new Attribute("subjectRule", "{x}")));
        BpmVariableDefine var = new BpmVariableDefine();
        var.setDataType("double");
        // The default 1.5 is read back later as a Double, so the double data type must survive the
        // round trip.
        var.setDefaultVal(1.5);
        global.setVariables(Arrays.asList(var));
        BpmDefineNode task = node("userTask1", "userTask");
        task.setButtons(Arrays.asList(new Button("反对", "oppose", "no", true)));
        task.setJumpRules(Arrays.<IJumpRule>asList(new DefaultJumpRule("回", "sign1", "return 2")));
        UserScript script = new UserScript();
        script.setScriptType("create");
        script.setContent("log(1)");
        task.setScripts(Arrays.asList(script));
        // One user rule with one calc of type user naming u3; it is read back through the
        // user-assign plugin context further down.
        task.setUsers("[{\"calcs\":[{\"type\":\"user\",\"ids\":\"u3\"}]}]");
        BpmDefineNode sign = node("sign1", "signTask");
        // Sign rule: agree decision, amount voting, wait follow mode, and a vote amount of 2, all
        // compared after re-reading.
        sign.setSignRule(new SignRule(DecideType.AGREE, VoteType.AMOUNT, FollowMode.WAIT, 2));
        sign.setPrivileges(Arrays.asList(new PrivilegeItem()));
        sign.getPrivileges().get(0).setPrivilegeMode(PrivilegeMode.DIRECT);
        BpmDefineNode gw = node("gw1", "exclusiveGateway");
        // The condition map is keyed by the target node sign1 and holds a script.
        gw.setConditions(Collections.singletonMap("sign1", "return amount>1"));
        BpmDefineSetting setting = new BpmDefineSetting();
        setting.setGlobal(global);
        setting.setNodes(Arrays.asList(task, sign, gw));

        // The global XML is applied first to the deployed BPMN, and the node XML is then applied
        // to that result; the contains check shows the script type attribute was written and the
        // condition ends inside a CDATA section.
        String xml = BpmDefineXmlBuilder.buildNodeXml(setting, BpmDefineXmlBuilder.buildGlobalXml(setting, def.getBpmnXml()));
        assertTrue(xml.contains("userScriptType=\"create\"") && xml.contains("return amount>1]]>"));
        // Clearing the id makes create store a new definition; def.getId() is read afterwards to
        // query that new definition.
        def.setId(null);
        def.getBpmDefineXmlPo().setBpmnXml(xml);
        BpmDefine v2 = AppUtil.getBean(BpmDefine.class);
        v2.setData(def);
        v2.create();
        BpmProcExtendDefine ext = ((BpmProcDefine) reader.getBpmProcDefine(def.getId())).getBpmProcExtendDefine();
        // Comparing as one list reports all four global values in a single failure message.
        assertEquals(Arrays.asList("bo1", "gf", "{x}", 1.5), Arrays.asList(ext.getBoDefine().getKey(), ((BpmForm) ext.getGlobalForm()).getKey(),
                ext.getExtendAttributes().getSubjectRule(), ((BpmVariableDefine) ext.getVariableList().get(0)).getDefaultVal()));
        UserTaskNodeDefine t = (UserTaskNodeDefine) reader.getNode(def.getId(), "userTask1");
        assertEquals(task.getButtons(), t.getButtons());
        assertEquals("sign1", t.getJumpRuleList().get(0).getTargetNode());
        UserAssignPluginContext ua = PluginContextUtil.getPluginContext(t.getBpmPluginContextList(), UserAssignPluginContext.class);
        assertEquals("u3", ((UserCalcPluginContext) ua.getDefine().getRuleList().get(0).getCalcPluginContextList().get(0)).getDefine().getIds());
        SignNodeDefine s = (SignNodeDefine) reader.getNode(def.getId(), "sign1");
        SignRule r = s.getSignRule();
        assertEquals(Arrays.asList(DecideType.AGREE, VoteType.AMOUNT, FollowMode.WAIT, 2, PrivilegeMode.DIRECT), Arrays.asList(r.getDecideType(),
                r.getVoteType(), r.getFollowMode(), r.getVoteAmount(), s.getPrivilegeList().get(0).getPrivilegeMode()));

        // Moving the gateway setting to userTask9 must make buildNodeXml throw a message that
        // starts with the expected prefix.
        gw.setId("userTask9");
        try {
            BpmDefineXmlBuilder.buildNodeXml(setting, xml);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("条件设置失败！"));
        }
    }

    /**
     * Builds a bare node setting with only an id and a node type, so each test line adds just the
     * settings it checks.
     */
    private static BpmDefineNode node(String id, String type) {
        BpmDefineNode node = new BpmDefineNode();
        node.setId(id);
        node.setNodeType(type);
        return node;
    }
}
