/*
 * Exercises the task action service on the flow definition. Amount 50 moves the flow from
 * userTask1 (u1) to userTask2 (u2), and amount 200 moves it to userTask3 (u3). The helpers turn
 * live tasks, their assignees and approval rows into compact strings, so each test compares a
 * whole state in one assertion. Tests cover agree, reject and reject-to-start, hand-over, lock and
 * suspension checks, node scripts, assist and triggered flows, batch finishing, and ending a
 * process from a task. The acting user is set in ContextUtil before each finish, so the order of
 * helper calls matters.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.activiti.engine.RuntimeService;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.core.engine.def.handler.UserScriptBpmnNodeXmlHandler;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

public class BpmTaskActionServiceImplTest extends BpmTestBase {
    @Resource
    private BpmTaskActionService bpmTaskActionService;
    @Resource
    private BpmProcInstService bpmProcInstService;
    @Resource
    private BpmTaskRepository bpmTaskRepository;
    @Resource
    private BpmTaskAssignRepository bpmTaskAssignRepository;
    @Resource
    private BpmApproveRepository bpmApproveRepository;
    @Resource
    private BpmExecRepository bpmExecRepository;
    @Resource
    private RuntimeService runtimeService;
    @Resource
    private DataSource dataSource;
    @Resource
    private BpmInstRepository bpmInstRepository;

    /**
     * Deploys the flow again on every call and starts it with the given amount.
     */
    private IBpmProcInst start(int amount) {
        return start(deploy("bpmn/flow.bpmn20.xml"), Collections.<String, Object>singletonMap("amount", amount));
    }

    /**
     * Rereads the instance row and lets BpmInstBuilder fill in the current-node text. That text
     * holds node names such as 任务1, not node ids.
     */
    private String curNode(IBpmProcInst inst) {
        List<BpmInstPo> list = new ArrayList<>(Collections.singletonList(bpmInstRepository.get(inst.getId())));
        BpmInstBuilder.build(list);
        return list.get(0).getCurNode();
    }

    /**
     * Renders each live task as nodeId[executors], joined with ';', e.g. userTask1[u1].
     */
    private String state(IBpmProcInst inst) {
        return tasks(inst).stream().map(t -> t.getNodeId() + bpmTaskAssignRepository.getByTask(t.getId()).stream()
                .map(a -> a.getExecutor()).collect(Collectors.toList())).collect(Collectors.joining(";"));
    }

    /**
     * Each approval becomes taskKey:status, plus :auditor:opinion once someone has acted, e.g.
     * userTask1:agree:u1:ok,userTask2:pending. Sorting makes the string independent of row order.
     */
    private String approvals(IBpmProcInst inst) {
        return bpmApproveRepository.getByInstId(inst.getId()).stream().map(a -> a.getTaskKey() + ":" + a.getStatus()
                + (a.getAuditor() == null ? "" : ":" + a.getAuditor() + ":" + a.getOpinion())).sorted().collect(Collectors.joining(","));
    }

    private IbpsTaskFinishCmd cmd(IBpmProcInst inst, String user, String action) {
        // Sets the acting user before the task lookup, so the finish runs as that user. It always
        // targets the first live task.
        ContextUtil.setCurrentUserId(user);
        return new IbpsTaskFinishCmd(tasks(inst).get(0).getId(), action, "ok");
    }

    private boolean finish(IBpmProcInst inst, String user, String action) {
        return bpmTaskActionService.finishTask(cmd(inst, user, action));
    }

    /**
     * `fail` throws AssertionError, which is an Error, so the catch of RuntimeException lets it
     * through. A call that doesn't throw still fails the test.
     */
    private static void fails(String message, Runnable action) {
        try {
            action.run();
            fail("no error: " + message);
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void startMirrorsEngine() {
        IBpmProcInst inst = start(50);
        assertEquals("测试", inst.getSubject());
        // A start creates both the first task with its assignee and a pending approval row for it.
        assertEquals("userTask1[u1]", state(inst));
        assertEquals("userTask1:pending", approvals(inst));
    }

    @Test
    public void agreeMovesOnOrJumps() {
        IBpmProcInst inst = start(50);
        assertEquals("任务1", curNode(inst));
        assertTrue(finish(inst, "u1", "agree"));
        assertEquals("userTask2[u2]", state(inst));
        assertEquals("任务2", curNode(inst));
        assertEquals("userTask1:agree:u1:ok,userTask2:pending", approvals(inst));
        // Amount 200 takes the other branch, to userTask3 assigned to u3.
        inst = start(200);
        finish(inst, "u1", "agree");
        assertEquals("userTask3[u3]", state(inst));
    }

    @Test
    public void handOverCompletesWithTask() {
        IBpmProcInst inst = start(50);
        // Builds a hand-over (shift) of the task from owner u1 to employee u2 and applies it.
        // Finishing the task as u2 must then close the change row as completed, with u2 as
        // executor.
        BpmTaskChangePo change = new BpmTaskChangePo();
        change.setTaskId(tasks(inst).get(0).getId());
        change.setProcInstId(inst.getId());
        change.setOwnerId("u1");
        change.setChangeType("shift");
        change.setStatus("running");
        BpmTaskChangeAssignPo assign = new BpmTaskChangeAssignPo();
        assign.setType("employee");
        assign.setExecutor("u2");
        change.setBpmTaskChangeAssignPoList(Collections.singletonList(assign));
        BpmTaskChange domain = AppUtil.getBean(BpmTaskChange.class);
        domain.setData(change);
        domain.shift("u1");
        finish(inst, "u2", "agree");
        assertEquals("completed:u2", new JdbcTemplate(dataSource).queryForObject("SELECT CONCAT(STATUS_, ':', EXECUTOR_) FROM bpm_task_change WHERE TASK_ID_ = ?",
                String.class, change.getTaskId()));
    }

    /**
     * Public and static so the scripts, which name this class, can append to it. It is shared
     * across tests, so it is cleared before use.
     */
    public static final List<String> SCRIPTS = new ArrayList<>();

    // node scripts written by the handler run at their points with the instance's (task's) variables
    @Test
    public void nodeScriptsRun() {
        String xml = resource("bpmn/flow.bpmn20.xml");
        // Each entry is node:scriptType, and the handler rewrites the XML so that node runs the
        // script at that point.
        for (String point : new String[] {"start:start", "userTask1:create", "userTask1:complete", "end:end"}) {
            UserScript script = new UserScript();
            script.setScriptType(point.split(":")[1]);
            // The script appends the point plus the amount variable, e.g. start:start:200.
            script.setContent(getClass().getName() + ".SCRIPTS << '" + point + ":' + amount");
            xml = AppUtil.getBean(UserScriptBpmnNodeXmlHandler.class).genNewXmlByBpmnXml(xml, point.split(":")[0], script);
        }
        SCRIPTS.clear();
        IBpmProcInst inst = start(deployXml(xml), Collections.<String, Object>singletonMap("amount", 200));
        // Only the start and the first task's creation have run so far; complete and end follow
        // the two finishes.
        assertEquals("[start:start:200, userTask1:create:200]", SCRIPTS.toString());
        finish(inst, "u1", "agree");
        // Amount 200 sent the flow to userTask3, so u3's finish ends the process.
        finish(inst, "u3", "agree");
        assertEquals("[start:start:200, userTask1:create:200, userTask1:complete:200, end:end:200]", SCRIPTS.toString());
    }

    @Test
    public void checksBeforeAction() {
        IBpmProcInst inst = start(50);
        // Suspension is keyed by the engine's instance id, not this module's instance id.
        bpmProcInstService.suspendProcInst(inst.getBpmnInstId());
        fails("流程实例已挂起，请恢复流程实例再办理任务！", () -> finish(inst, "u1", "agree"));
        bpmProcInstService.recoverProcInst(inst.getBpmnInstId());
        BpmTaskPo task = tasks(inst).get(0);
        task.setLockUser("u2");
        bpmTaskRepository.newInstance(task).lock();
        // u2 holds the lock, so u1's finish is refused with a message naming U2.
        fails("任务已被【U2】锁定！", () -> finish(inst, "u1", "agree"));
        // A super user may finish a task locked by someone else. The command is then marked as
        // interposed, and the completed exec row for userTask1 stores interpose 1.
        ContextUtil.setSuper(true);
        IbpsTaskFinishCmd cmd = cmd(inst, "admin", "agree");
        assertTrue(bpmTaskActionService.finishTask(cmd));
        assertTrue(cmd.isInterpose());
        assertEquals((short) 1, (short) bpmExecRepository.getFirstByInstNodeStatus(inst.getId(), "userTask1",
                BpmExecPo.EXEC_STATUS_COMPLETE).getInterpose());
        assertEquals("userTask2[u2]", state(inst));
    }

    @Test
    public void rejectAndRejectToStart() {
        IBpmProcInst inst = start(50);
        // Sending the task back to the starter from the first node is refused, and the flow then
        // continues normally.
        fails("第一个节点无法驳回发起人!", () -> finish(inst, "u1", "rejectToStart"));
        finish(inst, "u1", "agree");
        finish(inst, "u2", "reject");
        assertEquals("userTask1[u1]", state(inst));
        // The reject keeps both earlier records and adds a fresh pending row for userTask1.
        assertEquals("userTask1:agree:u1:ok,userTask1:pending,userTask2:reject:u2:ok", approvals(inst));
        finish(inst, "u1", "agree");
        finish(inst, "u2", "rejectToStart");
        assertEquals("userTask1[u1]", state(inst));
        assertTrue(approvals(inst).contains("userTask2:rejectToStart:u2:ok"));
        // Builds a definition by hand under a unique key. The key replaces testFlow in the XML,
        // and a rejectType=forbidden attribute goes after the plugins block that assigns u3, so
        // u3's node refuses rejection.
        BpmDefinePo def = new BpmDefinePo();
        def.setDefKey("k" + System.nanoTime());
        def.setName(def.getDefKey());
        def.setBpmDefineXmlPo(new BpmDefineXmlPo());
        def.getBpmDefineXmlPo().setBpmnXml(resource("bpmn/flow.bpmn20.xml").replace("testFlow", def.getDefKey()).replace("ids=\"u3\"/></bpm:member></bpm:members></ua:userAssign></bpm:plugins>",
                "ids=\"u3\"/></bpm:member></bpm:members></ua:userAssign></bpm:plugins><bpm:attributes><bpm:attribute name=\"rejectType\" value=\"forbidden\"/></bpm:attributes>"));
        BpmDefine define = AppUtil.getBean(BpmDefine.class);
        define.setData(def);
        define.create();
        // Amount 200 routes to userTask3, u3's node.
        IBpmProcInst forbidding = start(def, Collections.<String, Object>singletonMap("amount", 200));
        finish(forbidding, "u1", "agree");
        fails("本节点禁止驳回！", () -> finish(forbidding, "u3", "reject"));
    }

    @Test
    public void assistAndTrigger() {
        BpmDefinePo def = deploy("bpmn/flow.bpmn20.xml");
        BpmDefinePo triggered = deploy("bpmn/flow.bpmn20.xml");
        // A trigger rule: finishing def's userTask1 with action trigger starts the triggered
        // definition, copying variable x into its amount.
        BpmTrigerFlowPo flow = new BpmTrigerFlowPo();
        flow.setDefId(def.getId());
        flow.setNodeId("userTask1");
        flow.setAction("trigger");
        flow.setTrigerFlowKey(triggered.getDefKey());
        BpmTrigerParamPo param = new BpmTrigerParamPo();
        param.setSrcAttr("x");
        param.setDestAttr("amount");
        flow.setBpmTrigerParamPoList(Collections.singletonList(param));
        BpmTrigerFlow domain = AppUtil.getBean(BpmTrigerFlow.class);
        domain.setData(flow);
        domain.saveCascade();
        IBpmProcInst inst = start(def, null);
        // Assist returns true but leaves the task with u1 at userTask1.
        assertTrue(finish(inst, "u1", "assist"));
        assertEquals("userTask1[u1]", state(inst));
        IbpsTaskFinishCmd cmd = cmd(inst, "u1", "trigger");
        cmd.addVariable("x", 300);
        assertTrue(bpmTaskActionService.finishTask(cmd));
        // The trigger action also leaves the task where it is.
        assertEquals("userTask1[u1]", state(inst));
        // `singleResult` needs exactly one instance for the triggered key, and its amount must be
        // the 300 passed as x.
        assertEquals(300, runtimeService.createProcessInstanceQuery().processDefinitionKey(triggered.getDefKey())
                .includeProcessVariables().singleResult().getProcessVariables().get("amount"));
    }

    @Test
    public void finishTasksCountsStatement() {
        IBpmProcInst a = start(50), b = start(50);
        IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
        // Comma-separated ids of the first tasks of two separate instances.
        cmd.setTaskIds(tasks(a).get(0).getId() + "," + tasks(b).get(0).getId());
        cmd.setActionName("agree");
        // A unique opinion, so the statement lookup below matches only this run's row.
        String opinion = "op" + System.nanoTime();
        cmd.setApprovalOpinion(opinion);
        ((BpmTaskActionServiceImpl) bpmTaskActionService).finishTasks(cmd);
        assertEquals("userTask2[u2]|userTask2[u2]", state(a) + "|" + state(b));
        // The statement row for agree, u1 and this opinion counts 2 uses, one per finished task.
        assertEquals(2, (int) AppUtil.getBean(BpmCommonStatmentRepository.class).findByParams("agree", "u1", opinion, null).get(0).getTimes());
    }

    @Test
    public void endProcByTaskId() throws Exception {
        BpmTaskPo t = tasks(start(50)).get(0);
        ((BpmTaskActionServiceImpl) AppUtil.getBean(BpmTaskActionServiceImpl.class)).endProcByTaskId(t.getId(), null, "x", "u1");
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Table name and instance id are formatted into the text. The engine tables are keyed by
        // the engine instance id; bpm_task is keyed by this module's instance id.
        String q = "SELECT COUNT(*) FROM %s WHERE PROC_INST_ID_ = '%s'";
        assertEquals(0, (int) jdbc.queryForObject(String.format(q, "ACT_RU_EXECUTION", t.getBpmnInstId()), Integer.class));
        assertEquals(0, (int) jdbc.queryForObject(String.format(q, "ACT_RU_TASK", t.getBpmnInstId()), Integer.class));
        assertEquals(0, (int) jdbc.queryForObject(String.format(q, "bpm_task", t.getProcInstId()), Integer.class));
        // The approval and instance rows stay, but carry status manualend.
        assertEquals("manualend", jdbc.queryForObject("SELECT STATUS_ FROM bpm_approve WHERE TASK_ID_ = ?", String.class, t.getTaskId()));
        assertEquals("manualend", jdbc.queryForObject("SELECT STATUS_ FROM bpm_inst WHERE ID_ = ?", String.class, t.getProcInstId()));
    }
}
