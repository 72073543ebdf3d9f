/*
 * Tests the hooks around task completion on the donext flow, and how a start stores business data
 * and builds the instance subject. Both tests send business data as JSON on the command. They read
 * results back through the business-object service, the command's transit variables, the live task
 * list and a raw SQL query on the stored data rows.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

public class BpmDoNextServiceImplTest extends BpmTestBase {
    @Resource
    private BpmTaskActionService bpmTaskActionService;
    @Resource
    private BpmBoService bpmBoService;
    @Resource
    private BpmProcInstServiceImpl bpmProcInstService;
    @Resource
    private DataSource dataSource;

    // before-script sets limit, the jump rule reads it and bo_inst_; after-script sees the handler's destination
    @Test
    public void finishRunsHooksAroundHandler() {
        IBpmProcInst inst = start(deploy("bpmn/donext.bpmn20.xml"), null);
        IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd(tasks(inst).get(0).getId(), "agree", "ok");
        // The business data sent with the finish. The assertions expect the jump to land on
        // userTask2 and the stored data to keep amount as the number 200.
        cmd.setBusData("{\"amount\":200}");
        bpmTaskActionService.finishTask(cmd);
        assertEquals("userTask2", tasks(inst).get(0).getNodeId());
        // The after hook's record of the destination is read from the same command object passed
        // to `finishTask`.
        assertEquals("userTask2", cmd.getTransitVars("after"));
        assertEquals(200, bpmBoService.getDataObjectModelByInst(inst).get("amount"));
    }

    // the start stores its data once, under the business key, and makes the subject from it (values as plain
    // text, an empty field as ""); batch finish resubmits the instance's data; before() writes the opinion
    @Test
    public void batchFinishStoresOpinion() {
        IbpsProcInstCmd start = new IbpsProcInstCmd();
        // Deploys the donext XML with a subjectRule attribute inserted after the globalForm
        // element. Each {t_test.x} placeholder takes field x of the submitted data.
        start.setDefId(deployXml(resource("bpmn/donext.bpmn20.xml").replace("<bpm:globalForm type=\"inner\"/>", "<bpm:globalForm type=\"inner\"/>"
                + "<bpm:attributes><bpm:attribute name=\"subjectRule\" value=\"{t_test.p}-{t_test.q}-{t_test.e}\"/></bpm:attributes>")).getId());
        // A unique marker stored in the data, so the SQL below finds only this run's row.
        String n = String.valueOf(System.nanoTime());
        start.setBusData("{\"amount\":50,\"n\":\"" + n + "\",\"p\":\"$1\",\"q\":\"Q\"}");
        IBpmProcInst inst = bpmProcInstService.startProcInst(start);
        // p gives $1 unchanged, q gives Q, and e, which is not sent, gives nothing after the last
        // dash.
        assertEquals("$1-Q-", inst.getSubject());
        // Exactly one stored row holds the marker, and its id is the instance's business key.
        assertEquals(Arrays.asList(inst.getBizKey()), new JdbcTemplate(dataSource).queryForList(
                "SELECT ID_ FROM stub_bo_instance WHERE DATA_ LIKE ?", String.class, "%" + n + "%"));
        // No task id here: the ids go through `setTaskIds`, which is what batch finish reads.
        IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd(null, "agree", "同意了");
        cmd.setTaskIds(tasks(inst).get(0).getId());
        ((BpmTaskActionServiceImpl) bpmTaskActionService).finishTasks(cmd);
        assertEquals("同意了", bpmBoService.getDataObjectModelByInst(inst).get("op"));
    }
}
