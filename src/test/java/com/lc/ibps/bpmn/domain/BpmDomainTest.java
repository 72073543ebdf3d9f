/*
 * Integration tests for three domain objects and their repositories. Approval records move from
 * pending to a decision and then into history. A task's assignment passes from its owner to an
 * agent and shows up in change records and in user queries. Common statement use is counted per
 * text and user. Each test keys its own rows with System.nanoTime so runs do not read each other's
 * data. Every domain object comes from AppUtil.getBean and is given its po through setData before
 * create is called.
 */
package com.lc.ibps.bpmn.domain;

import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.*;
import com.lc.ibps.bpmn.repository.*;
import com.lc.ibps.bpmn.service.impl.BpmTaskChangeServiceImpl;

import net.sf.json.JSONArray;

public class BpmDomainTest extends BpmTestBase {
    @Resource
    private BpmApproveRepository approveRepo;
    @Resource
    private BpmCommonStatmentRepository statRepo;
    @Resource
    private BpmTaskRepository taskRepo;

    /**
     * Stores one pending approval for the instance and node with no auditor, so later checks see
     * "pending:null" until a status update supplies an auditor.
     */
    private void approve(String inst, String node) {
        BpmApprovePo po = new BpmApprovePo();
        po.setProcInstId(inst);
        po.setTaskKey(node);
        po.setStatus("pending");
        po.setCreateTime(new Date());
        BpmApprove d = AppUtil.getBean(BpmApprove.class);
        d.setData(po);
        d.create();
    }

    /**
     * Flattens each record to "taskKey:status:auditor" so list order and null auditors show up in
     * a plain list comparison; for example an untouched n2 record gives "n2:pending:null".
     */
    private static List<String> statuses(List<BpmApprovePo> l) {
        return l.stream().map(p -> p.getTaskKey() + ":" + p.getStatus() + ":" + p.getAuditor()).collect(Collectors.toList());
    }

    /**
     * Filters the user's task query down to this single task id, so the result size is 1 when the
     * user can see the task and 0 when they cannot.
     */
    private List<BpmTaskPo> pending(String user, BpmTaskPo t) {
        DefaultQueryFilter f = new DefaultQueryFilter();
        f.addFilter("t.ID_", t.getId(), QueryOP.EQUAL);
        return taskRepo.queryByUser(user, null, f);
    }

    @Test
    public void approvalsWaitAndArchive() {
        String inst = "i" + System.nanoTime();
        approve(inst, "n1");
        approve(inst, "n2");
        BpmApprove d = AppUtil.getBean(BpmApprove.class);
        // Naming node n1 updates only n1's waiting record; the next two assertions show n2 is
        // still pending.
        d.updStatusByWait(inst, "n1", "agree", "u1");
        assertEquals(Arrays.asList("n1:agree:u1"), statuses(approveRepo.getByInstNodeId(inst, "n1")));
        assertEquals(Arrays.asList("n2:pending:null"), statuses(approveRepo.getByInstNodeId(inst, "n2")));
        // With a null node the update reaches the record that is still waiting (n2 becomes "end"
        // by u9), while n1 keeps "agree" by u1 in the final history check.
        d.updStatusByWait(inst, null, "end", "u9");
        // History is filled before the running rows are deleted; the two closing assertions check
        // both sides: nothing runs for n1, and history holds both records.
        d.archiveHistory(inst);
        d.delByInstId(inst);
        assertEquals(Collections.emptyList(), approveRepo.getByInstNodeId(inst, "n1"));
        // With a null node the history lookup returns the records of both nodes, n1 first and then
        // n2.
        assertEquals(Arrays.asList("n1:agree:u1", "n2:end:u9"), statuses(approveRepo.findHisByInstNodeId(inst, null, false)));
    }

    @Test
    public void taskChangeAssign() {
        BpmTaskPo t = new BpmTaskPo();
        t.setProcInstId("i" + System.nanoTime());
        t.setName("A");
        t.setOwnerId("u1");
        BpmTask td = AppUtil.getBean(BpmTask.class);
        td.setData(t);
        td.create();
        List<BpmIdentity> agents = Collections.singletonList(new DefaultBpmIdentity("u9", "U9", "employee"));
        // The map key is the current owner u1 and the value is the agent list that takes over u1's
        // part of the task.
        AppUtil.getBean(BpmTaskChange.class).assign(t, Collections.singletonMap("u1", agents));
        BpmTaskChangeServiceImpl service = AppUtil.getBean(BpmTaskChangeServiceImpl.class);
        // Only running changes are queried, which yields one row that pairs the agent's id (u9)
        // with the original owner (u1).
        List<Map<String, String>> users = service.findUserByTask(t.getId(), "running");
        assertEquals(1, users.size());
        assertEquals("u9", users.get(0).get("id"));
        assertEquals("u1", users.get(0).get("ownerId"));
        // findByTask returns JSON text, so it is parsed here; the agent appears as executor inside
        // bpmTaskChangeAssignPoList.
        JSONArray changes = JSONArray.fromObject(service.findByTask(t.getId(), "running"));
        assertEquals(1, changes.size());
        assertEquals("u1", changes.getJSONObject(0).getString("ownerId"));
        assertEquals("u9", changes.getJSONObject(0).getJSONArray("bpmTaskChangeAssignPoList").getJSONObject(0).getString("executor"));
        // The task has no cancelled changes, so the same lookup with status "cancel" gives an
        // empty JSON array.
        assertEquals("[]", service.findByTask(t.getId(), "cancel"));
        // After the hand-over u9 is a candidate and sees the task as pending, while the owner u1
        // no longer does.
        assertTrue(taskRepo.isCandidate(t.getId(), "u9"));
        assertEquals(1, pending("u9", t).size());
        assertEquals(0, pending("u1", t).size());
    }

    @Test
    public void commonStatementTimes() {
        // A unique text makes both users' counts start from nothing in every run.
        String text = "同意" + System.nanoTime();
        BpmCommonStatment d = AppUtil.getBean(BpmCommonStatment.class);
        // Counts are kept per text and user: two calls by u1 give one row with times 2, and the
        // single call by u2 gives its own row with times 1.
        d.updataTimes(text, "u1", "agree");
        d.updataTimes(text, "u1", "agree");
        d.updataTimes(text, "u2", "agree");
        List<BpmCommonStatmentPo> l = statRepo.findByParams("agree", "u1", text, null);
        assertEquals(1, l.size());
        assertEquals(2, (int) l.get(0).getTimes());
        assertEquals(1, (int) statRepo.findByParams("agree", "u2", text, null).get(0).getTimes());
    }
}
