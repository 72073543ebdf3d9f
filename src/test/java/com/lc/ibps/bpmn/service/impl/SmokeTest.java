package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.service.BpmTaskActionService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

public class SmokeTest extends BpmTestBase {
    @Resource
    private BpmTaskActionService bpmTaskActionService;

    @Test
    public void startAndAgree() {
        BpmDefinePo def = deploy("bpmn/flow.bpmn20.xml");
        IBpmProcInst inst = start(def, java.util.Collections.<String, Object>singletonMap("amount", 50));
        List<BpmTaskPo> tasks = tasks(inst);
        assertEquals(1, tasks.size());
        assertEquals("userTask1", tasks.get(0).getNodeId());
        bpmTaskActionService.finishTask(new IbpsTaskFinishCmd(tasks.get(0).getId(), "agree", "ok"));
        tasks = tasks(inst);
        assertEquals("userTask2", tasks.get(0).getNodeId());
    }
}
