package com.lc.ibps.bpmn.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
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

    private String approvals(String instId) {
        return bpmApproveRepository.getByInstId(instId).stream().map(a -> a.getTaskKey() + ":" + a.getStatus())
                .sorted().collect(Collectors.joining(","));
    }

    private void finish(BpmTaskPo task, String user) {
        ContextUtil.setCurrentUserId(user);
        bpmTaskActionService.finishTask(new IbpsTaskFinishCmd(task.getId(), "agree", "ok"));
    }

    @Test
    public void callActivityAndParallelJoin() {
        Map<String, Object> vars = new HashMap<>();
        vars.put("childKey", deploy("bpmn/flow.bpmn20.xml").getDefKey());
        vars.put("amount", 200);
        IBpmProcInst inst = start(deploy("bpmn/call.bpmn20.xml"), vars);
        String child = bpmInstRepository.findByParentId(inst.getId(), false).get(0).getId();
        assertEquals("call1:callSubProc,userTask1:pending", approvals(inst.getId()));
        finish(bpmTaskQueryDao.findByInstId(child).get(0), "u1");
        finish(bpmTaskQueryDao.findByInstId(child).get(0), "u3");
        assertEquals("call1:complete,userTaskA:pending,userTaskB:pending", approvals(inst.getId()));
        for (BpmTaskPo task : tasks(inst)) {
            finish(task, "userTaskA".equals(task.getNodeId()) ? "u1" : "u2");
        }
        assertEquals("userTask3", tasks(inst).get(0).getNodeId());
        assertNotNull(bpmExecRepository.getFirstByInstNodeStatus(inst.getId(), "join", null));
    }
}
