/*
 * Runs processes with a call activity on the engine and checks the approval records, sub-process
 * instances and execution records that the listeners write. The first test starts a parent whose
 * call starts a child definition, walks the child to its end, and then completes two parallel
 * branches at a join. The second test makes the call multi-instance and checks that the call
 * itself gets only one approval. The acting user is set through ContextUtil before each task
 * action.
 */
package com.lc.ibps.bpmn.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.junit.Test;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

public class CallSubProcAndGatewayListenerTest extends BpmTestBase {
    @Resource
    private BpmTaskActionService bpmTaskActionService;
    @Resource
    private BpmApproveRepository bpmApproveRepository;
    @Resource
    private BpmInstRepository bpmInstRepository;
    @Resource
    private BpmExecRepository bpmExecRepository;
    @Resource
    private RuntimeService runtimeService;

    /**
     * Sorts the "taskKey:status" strings and joins them with commas, so comparisons do not depend
     * on repository order; for example "call1:callSubProc,userTask0:agree,userTask1:pending".
     */
    private String approvals(String instId) {
        return bpmApproveRepository.getByInstId(instId).stream().map(a -> a.getTaskKey() + ":" + a.getStatus())
                .sorted().collect(Collectors.joining(","));
    }

    /**
     * The current user is set before finishTask runs, so the action is recorded for that user; the
     * command is returned so the test can read its transit variables afterwards.
     */
    private IbpsTaskFinishCmd finish(BpmTaskPo task, String user) {
        ContextUtil.setCurrentUserId(user);
        IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd(task.getId(), "agree", "ok");
        bpmTaskActionService.finishTask(cmd);
        return cmd;
    }

    @Test
    public void callActivityAndParallelJoin() {
        Map<String, Object> vars = new HashMap<>();
        // The child definition's key goes into the start variables as childKey, together with an
        // amount of 200.
        String childKey = deploy("bpmn/flow.bpmn20.xml").getDefKey();
        vars.put("childKey", childKey);
        vars.put("amount", 200);
        BpmDefinePo def = deploy("bpmn/call.bpmn20.xml");
        // Adds a trigger flow on the parent's userTaskA, fired by agree, that targets the child
        // definition's key; saveCascade stores it.
        BpmTrigerFlowPo flow = new BpmTrigerFlowPo();
        flow.setDefId(def.getId());
        flow.setNodeId("userTaskA");
        flow.setAction("agree");
        flow.setTrigerFlowKey(childKey);
        BpmTrigerFlow trigger = AppUtil.getBean(BpmTrigerFlow.class);
        trigger.setData(flow);
        trigger.saveCascade();
        IBpmProcInst inst = start(def, vars);
        // u1's command on the parent is cleared after its action: the parent moves on as the sub-process's last actor (u3)
        finish(tasks(inst).get(0), "u1");
        String child = bpmInstRepository.findByParentId(inst.getId(), false).get(0).getId();
        // After the first action the call node shows status callSubProc and userTask1 is pending.
        assertEquals("call1:callSubProc,userTask0:agree,userTask1:pending", approvals(inst.getId()));
        // The child's tasks are completed in turn by u1 and then u3, which makes u3 the last
        // actor.
        finish(bpmTaskQueryDao.findByInstId(child).get(0), "u1");
        finish(bpmTaskQueryDao.findByInstId(child).get(0), "u3");
        // After the child ends, the call node is complete and the parallel tasks userTaskA and
        // userTaskB are both pending.
        assertEquals("call1:complete,userTask0:agree,userTaskA:pending,userTaskB:pending", approvals(inst.getId()));
        // The execution record of node "subEndGateway-call1" carries the node name and executor
        // u3.
        BpmExecPo end = bpmExecRepository.getFirstByInstNodeStatus(inst.getId(), "subEndGateway-call1", null);
        assertEquals("调用结束网关:u3", end.getNodeName() + ":" + end.getExerId());
        // branch A reaches the join: its after-script and its trigger flow still run
        for (BpmTaskPo task : tasks(inst)) {
            // userTaskA is finished by u1 and every other task by u2; only A's command must carry
            // the transit variable "after" with value "A".
            boolean a = "userTaskA".equals(task.getNodeId());
            assertEquals(a ? "A" : null, finish(task, a ? "u1" : "u2").getTransitVars("after"));
        }
        // At this point exactly one engine process instance exists for the child definition key.
        assertEquals(1, runtimeService.createProcessInstanceQuery().processDefinitionKey(childKey).count());
        // Once both branches have joined, the only task left is userTask3.
        assertEquals("userTask3", tasks(inst).get(0).getNodeId());
        assertNotNull(bpmExecRepository.getFirstByInstNodeStatus(inst.getId(), "join", null));
    }

    // a multi-instance call records one approval for the call, not one per instance
    @Test
    public void multiInstanceCallHasOneApproval() {
        Map<String, Object> vars = new HashMap<>();
        vars.put("childKey", deploy("bpmn/flow.bpmn20.xml").getDefKey());
        // The replace only matches when the resource has exactly this text between the extension
        // elements and the call's closing tag; it adds a multi-instance loop with cardinality 2.
        IBpmProcInst inst = start(deployXml(resource("bpmn/call.bpmn20.xml").replace("</extensionElements>\n        </callActivity>",
                "</extensionElements><multiInstanceLoopCharacteristics><loopCardinality>2</loopCardinality></multiInstanceLoopCharacteristics></callActivity>")), vars);
        finish(tasks(inst).get(0), "u1");
        // Two child instances start, each with a pending userTask1, while the call node has a
        // single approval record.
        assertEquals(2, bpmInstRepository.findByParentId(inst.getId(), false).size());
        assertEquals("call1:callSubProc,userTask0:agree,userTask1:pending,userTask1:pending", approvals(inst.getId()));
    }
}
