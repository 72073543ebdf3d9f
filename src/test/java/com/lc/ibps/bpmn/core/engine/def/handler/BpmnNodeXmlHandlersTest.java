/*
 * Exercises the handlers that each rewrite one bpm: section of a node inside a deployed
 * definition. Each test deploys sign.bpmn20.xml, saves sections through the handlers and reads the
 * node back through IBpmDefineReader. A pass therefore means the writing handler and the reading
 * side, including PluginContextUtil, agree on the XML. The tests also check that a later save
 * keeps the sections written earlier.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import static org.junit.Assert.*;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.*;
import com.lc.ibps.bpmn.api.model.node.*;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.model.define.BpmForm;
import com.lc.ibps.bpmn.plugin.core.context.UserCalcPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.PluginContextUtil;
import java.util.*;
import javax.annotation.Resource;
import org.junit.Test;

public class BpmnNodeXmlHandlersTest extends BpmTestBase {
    @Resource
    private IBpmDefineReader reader;
    @Resource
    private BpmDefineRepository repo;
    @Resource
    private ButtonsBpmnNodeXmlHandler buttons;
    @Resource
    private AttributesBpmnNodeXmlHandler attributes;
    @Resource
    private FormBpmnNodeXmlHandler forms;
    @Resource
    private FormInitBpmnNodeXmlHandler formInit;
    @Resource
    private VariablesBpmnNodeXmlHandler variables;
    @Resource
    private AutoTaskBpmnNodeXmlHandler autoTask;

    @Test
    public void saveSectionsAndReadThemBack() {
        String defId = deploy("bpmn/sign.bpmn20.xml").getId();
        // The deployed file starts with an agree button; the read-back below expects exactly one
        // reject button, so the save must replace the list.
        assertEquals("agree", ((BaseNodeDefine) reader.getNode(defId, "userTask1")).getButtons().get(0).getAlias());
        buttons.saveBpmnNodeXml(defId, "userTask1", Arrays.asList(new Button("驳回", "reject", "r", false)));
        // Checks the stored XML directly, before any reader is involved.
        assertTrue(repo.getByDefId(defId, true).getBpmnXml().contains("alias=\"reject\""));
        // rejectType is one of the two attribute names that end up in the node's local properties.
        attributes.saveBpmnNodeXml(defId, "userTask1", Arrays.asList(new Attribute("rejectType", "back")));
        BpmForm form = new BpmForm();
        form.setKey("f1");
        forms.saveBpmnNodeXml(defId, "userTask1", form);
        BpmVariableDefine var = new BpmVariableDefine();
        var.setDataType("date");
        // A fixed Date checks that a date default value comes back equal after being written to
        // XML and parsed by data type.
        var.setDefaultVal(new Date(1714552200000L));
        variables.saveBpmnNodeXml(defId, "userTask1", Arrays.asList(var));
        // The node is read after all four saves, so each assertion also shows that the later saves
        // kept the earlier sections.
        BaseNodeDefine node = (BaseNodeDefine) reader.getNode(defId, "userTask1");
        assertEquals(Arrays.asList(new Button("驳回", "reject", "r", false)), node.getButtons());
        assertEquals("back", node.getLocalProperties().getRejectType());
        assertEquals("f1", ((BpmForm) node.getForm()).getKey());
        assertEquals(var.getDefaultVal(), ((BpmVariableDefine) ((UserTaskNodeDefine) node).getVariableList().get(0)).getDefaultVal());
    }

    @Test
    public void formInitOfStartNode() {
        String defId = deploy("bpmn/sign.bpmn20.xml").getId();
        FormInitItem item = new FormInitItem();
        item.setParentDefKey("p1");
        item.setShowFieldsSetting(Arrays.asList(field("name", "名称", "script", "return 1")));
        item.setSaveFieldsSetting(Arrays.asList(field("code", "编码", "seqNo", "{\"v\":2}")));
        BpmFormInit init = new BpmFormInit();
        init.setParentDefKey("p1");
        // The map key is the id of the node the item belongs to.
        init.setFormInitItemMap(Collections.singletonMap("start", item));
        formInit.saveBpmnNodeXml(defId, "start", init);
        // Looked up by parent key p1, the key the item was saved with.
        FormInitItem back = reader.getStartEvent(defId).getFormInitItemByParentKey("p1");
        assertEquals(values(item.getShowFieldsSetting().get(0)), values(back.getShowFieldsSetting().get(0)));
        assertEquals(values(item.getSaveFieldsSetting().get(0)), values(back.getSaveFieldsSetting().get(0)));
        BpmFormInit own = new BpmFormInit();
        own.setFormInitItemMap(init.getFormInitItemMap());
        // The init object has no parent key and the item's parent key is cleared, so this save
        // stores the node's own item.
        item.setParentDefKey(null);
        formInit.saveBpmnNodeXml(defId, "start", own);
        // The own item is saved again with a changed setting. The read must return v3, so the
        // second save is expected to win over the first.
        item.getSaveFieldsSetting().get(0).setSetting("{\"v\":3}");
        formInit.saveBpmnNodeXml(defId, "start", own);
        assertEquals("{\"v\":3}", reader.getStartEvent(defId).getFormInitItem().getSaveFieldsSetting().get(0).getSetting());
    }

    // a second auto-task plugin of another type is stored and read back
    @Test
    public void autoTaskPluginsOfTwoTypes() {
        String defId = deploy("bpmn/sign.bpmn20.xml").getId();
        // The first JSON stores a procNotify plugin that notifies user u1 on end.
        autoTask.saveBpmnNodeXml(defId, "userTask1",
                "{\"pluginType\":\"procNotify\",\"notifies\":[{\"eventType\":\"end\",\"msgTypes\":\"inner\",\"rules\":[{\"calcs\":[{\"type\":\"user\",\"ids\":\"u1\"}]}]}]}");
        autoTask.saveBpmnNodeXml(defId, "userTask1",
                "{\"pluginType\":\"userAssign\",\"rules\":[{\"calcs\":[{\"type\":\"user\",\"ids\":\"u3\"}]}]}");
        // The userAssign context is found by class in the node's plugin list; the assertion then
        // follows first rule, first calc, ids.
        UserAssignPluginContext ua = PluginContextUtil.getPluginContext(
                ((BaseNodeDefine) reader.getNode(defId, "userTask1")).getBpmPluginContextList(), UserAssignPluginContext.class);
        assertEquals("u3", ((UserCalcPluginContext) ua.getDefine().getRuleList().get(0).getCalcPluginContextList().get(0)).getDefine().getIds());
    }

    /**
     * boDefCode is fixed to bo1; the tests vary only the other four values.
     */
    private static FieldInitSetting field(String name, String desc, String sourceType, String setting) {
        FieldInitSetting f = new FieldInitSetting();
        f.setFieldName(name);
        f.setFieldDesc(desc);
        f.setBoDefCode("bo1");
        f.setSourceType(sourceType);
        f.setSetting(setting);
        return f;
    }

    /**
     * Comparing lists of all five values checks every field in one assertion, shows them all on a
     * mismatch, and does not rely on FieldInitSetting.equals.
     */
    private static List<String> values(FieldInitSetting f) {
        return Arrays.asList(f.getFieldName(), f.getFieldDesc(), f.getBoDefCode(), f.getSourceType(), f.getSetting());
    }
}
