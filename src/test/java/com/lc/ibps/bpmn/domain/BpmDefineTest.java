/*
 * Follows a definition through its life. Deploy stores the row and deploys it to the Activiti
 * engine, and the reader parses a user task. Creating again under the same key makes version 2 the
 * main version. Updating the XML changes what the reader returns.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.*;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.plugin.core.context.UserCalcPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.PluginContextUtil;
import javax.annotation.Resource;
import org.activiti.engine.RepositoryService;
import org.junit.Test;

public class BpmDefineTest extends BpmTestBase {
    @Resource
    private IBpmDefineReader reader;
    @Resource
    private BpmDefineRepository repo;
    @Resource
    private RepositoryService repositoryService;

    @Test
    public void saveDeployAndRead() {
        BpmDefinePo def = deploy("bpmn/sign.bpmn20.xml");
        BpmDefinePo row = repo.getByDefId(def.getId(), true);
        // The stored engine definition id must be the one the engine registered for the stored
        // deployment id.
        assertEquals(repositoryService.createProcessDefinitionQuery().deploymentId(row.getBpmnDeployId())
                .singleResult().getId(), row.getBpmnDefId());
        // The first version is the main one.
        assertEquals("Y", row.getIsMain());
        UserTaskNodeDefine node = (UserTaskNodeDefine) reader.getNode(def.getId(), "userTask1");
        assertEquals(NodeType.USERTASK, node.getType());
        assertEquals("agree", node.getButtons().get(0).getAlias());
        assertEquals("end", node.getJumpRuleList().get(0).getTargetNode());
        UserAssignPluginContext ua = PluginContextUtil.getPluginContext(node.getBpmPluginContextList(), UserAssignPluginContext.class);
        assertEquals("u2", ((UserCalcPluginContext) ua.getDefine().getRuleList().get(0).getCalcPluginContextList().get(0))
                .getDefine().getIds());

        // With the id cleared, create is expected to add a second version under the same defKey.
        row.setId(null);
        BpmDefine v2 = AppUtil.getBean(BpmDefine.class);
        v2.setData(row);
        v2.create();
        assertEquals(Integer.valueOf(2), repo.getByDefKey(def.getDefKey()).getVersion());
        // The first version is no longer main once version 2 exists.
        assertEquals("N", repo.getByDefId(def.getId()).getIsMain());

        assertEquals("任务1", ((UserTaskNodeDefine) reader.getNode(row.getId(), "userTask1")).getName());
        // Renames the task only in version 2's XML.
        row.getBpmDefineXmlPo().setBpmnXml(row.getBpmnXml().replace("任务1", "改名"));
        v2.updateBpmXmlPo(row.getBpmDefineXmlPo());
        // The reader must return the new name right after the update, so it cannot keep serving a
        // node parsed before the update.
        assertEquals("改名", ((UserTaskNodeDefine) reader.getNode(row.getId(), "userTask1")).getName());
    }
}
