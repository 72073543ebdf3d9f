/*
 * Tests countersigning on the countersign flow, whose node sign starts one task per voter, u1 and
 * u2. It covers adding a signer, storing a privilege and a result on a vote row, and computing a
 * user's privileges from the node definition. It also checks how votes decide when the node
 * completes and moves to userTask2. Votes are cast by finishing a task with the voter set on the
 * command, and vote rows are read back by instance and node.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

public class SignServiceImplTest extends BpmTestBase {
    @Resource
    private SignServiceImpl service;
    @Resource
    private BpmTaskActionServiceImpl actionService;
    @Resource
    private BpmTaskSignRepository signRepository;
    @Resource
    private IBpmDefineReader reader;
    @Resource
    private BpmApproveRepository approveRepository;

    private List<BpmTaskSignPo> signs(IBpmProcInst inst) {
        // The vote rows of node sign for the instance; the assertions expect u1, then u2, then any
        // added signer.
        return signRepository.getVoteByInstNode(inst.getId(), "sign");
    }

    private void vote(String user, String taskId, String action) {
        IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd(taskId, action, "");
        // The voter goes on the command itself rather than in ContextUtil.
        cmd.setCurUser(user);
        actionService.finishTask(cmd);
    }

    @Test
    public void countersign() {
        BpmDefinePo def = deploy("bpmn/countersign.bpmn20.xml");
        IBpmProcInst inst = start(def, null);
        assertEquals(2, tasks(inst).size());
        List<BpmTaskSignPo> s = signs(inst);
        assertEquals("u1", s.get(0).getQualifiedId());
        String t1 = s.get(0).getTaskId(), t2 = s.get(1).getTaskId();
        // Adding u3 creates a third task and vote row; adding u3 a second time is refused.
        assertEquals("补签成功!", service.addSignTask("u1", false, t1, new String[] {"u3"}, null, "r").getMessage());
        assertEquals(3, tasks(inst).size());
        assertEquals("u3", signs(inst).get(2).getQualifiedId());
        assertEquals("指定的人员已存在!", service.addSignTask("u1", false, t1, new String[] {"u3"}, null, "r").getMessage());
        // The new privilege is appended after the row's existing allowAddSign, comma-separated.
        service.setPrivilege(t1, 0, "direct");
        service.setSignResult(t1, 0, "agree");
        assertEquals("allowAddSign,direct", signRepository.getByTaskId(t1).getPrivilege());
        assertEquals("agree", signRepository.getByTaskId(t1).getSignResult());

        SignNodeDefine node = (SignNodeDefine) reader.getNode(def.getId(), "sign");
        List<String> org1 = Collections.singletonList("org1");
        // u1 in org1 gets add-sign and one-ticket, u2 in org1 gets only one-ticket, and u3 with no
        // org gets nothing.
        assertEquals(Arrays.asList(PrivilegeMode.ALLOW_ADD_SIGN, PrivilegeMode.ONETICKET), service.getPrivilege("u1", org1, node, null, null));
        assertEquals(Arrays.asList(PrivilegeMode.ONETICKET), service.getPrivilege("u2", org1, node, null, null));
        assertEquals(0, service.getPrivilege("u3", Collections.<String>emptyList(), node, null, null).size());

        // After u1's vote, two tasks remain: u2's and u3's.
        vote("u1", t1, "agree");
        assertEquals(2, tasks(inst).size());
        // u2's agree completes the node, even though u3 never voted.
        vote("u2", t2, "agree");
        List<BpmTaskPo> ts = tasks(inst);
        assertEquals(1, ts.size());
        assertEquals("userTask2", ts.get(0).getNodeId());
        // the rule's outcome on the batch's rows; u3's vote, never cast, is closed with its node
        assertEquals("agree", signRepository.getByTaskId(t2).getSignResult());
        assertEquals("[agree, agree, complete]", approveRepository.getByInstNodeId(inst.getId(), "sign").stream()
                .map(a -> a.getStatus()).sorted().collect(Collectors.toList()).toString());
        // userTask2 isn't a countersign node, so adding a signer there is refused.
        assertEquals("当前节点不是会签节点!", service.addSignTask("u1", false, ts.get(0).getId(), new String[] {"u9"}, null, "r").getMessage());
    }

    @Test
    public void signRuleDecidesOnOppose() {
        IBpmProcInst inst = start(deploy("bpmn/countersign.bpmn20.xml"), null);
        // One oppose from u1 decides the node at once. The flow moves to userTask2, and both the
        // vote and the node's last result read oppose.
        vote("u1", signs(inst).get(0).getTaskId(), "oppose");
        assertEquals("userTask2", tasks(inst).get(0).getNodeId());
        assertEquals("oppose", signs(inst).get(0).getVoteResult());
        assertEquals("oppose", signRepository.getLastResult(inst.getId(), "sign").getSignResult());
    }
}
