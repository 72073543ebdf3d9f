/*
 * Integration tests for the task, instance and definition repositories. The helpers create task
 * and instance rows through their domain beans. `pending` runs a candidate query filtered to one
 * instance id, so rows left by other tests don't affect the result. The tests check candidate
 * matching by user id and by group, how a lock hides a task from other candidates, walking an
 * instance tree up and down, the current-node text built from live tasks, and the version number
 * returned for a definition key.
 */
package com.lc.ibps.bpmn.repository.impl;

import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.domain.*;
import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.*;
import com.lc.ibps.bpmn.repository.*;

public class BpmRepositoryImplTest extends BpmTestBase {
    @Resource
    private BpmTaskRepository taskRepo;
    @Resource
    private BpmInstRepository instRepo;
    @Resource
    private BpmDefineRepository defRepo;
    private int sec;

    private BpmTaskPo task(String inst, String name, String node) {
        BpmTaskPo po = new BpmTaskPo();
        po.setProcInstId(inst);
        po.setName(name);
        po.setNodeId(node);
        // Each task gets a create time one second later than the task before it, e.g. +0 s, +1 s,
        // +2 s. This keeps tasks in creation order when sorted by time, even if they are created
        // within the same millisecond.
        po.setCreateTime(new Date(System.currentTimeMillis() + 1000L * sec++));
        BpmTask d = AppUtil.getBean(BpmTask.class);
        d.setData(po);
        d.create();
        return po;
    }

    private BpmInstPo inst(String parent) {
        BpmInstPo po = new BpmInstPo();
        po.setParentInstId(parent);
        po.setStatus("running");
        BpmInst d = AppUtil.getBean(BpmInst.class);
        d.setData(po);
        d.create();
        return po;
    }

    private static List<String> ids(List<? extends AbstractPo<String>> l) {
        return l.stream().map(AbstractPo::getId).collect(Collectors.toList());
    }

    /**
     * Returns the ids of the tasks that `user` can handle in instance `inst`. With a null `type`
     * no group map is passed; otherwise `type` maps to `group`, which may hold several
     * comma-separated ids.
     */
    private List<String> pending(String user, String type, String group, String inst) {
        DefaultQueryFilter f = new DefaultQueryFilter();
        f.addFilter("t.PROC_INST_ID_", inst, QueryOP.EQUAL);
        return ids(taskRepo.queryByUser(user, type == null ? null : Collections.singletonMap(type, group), f));
    }

    @Test
    public void taskListsCandidatesAndLocks() {
        String inst = "i" + System.nanoTime();
        BpmTaskPo t = task(inst, "A", "n1");
        DefaultBpmIdentity role = new DefaultBpmIdentity("role1", "R", "party");
        role.setGroupType("role");
        AppUtil.getBean(BpmTaskAssign.class).addCandidate(t, Arrays.asList(new DefaultBpmIdentity("u1", "U1", "employee"), role));
        List<String> mine = Collections.singletonList(t.getId());
        assertEquals(mine, pending("u1", null, null, inst));
        // u3 is not a candidate by id, but matches through the role group: role1 appears in the
        // comma-separated list "org1,role1".
        assertEquals(mine, pending("u3", "role", "org1,role1", inst));
        // An org group org1 matches neither candidate, so u2 sees nothing.
        assertEquals(Collections.emptyList(), pending("u2", "org", "org1", inst));
        assertTrue(taskRepo.isCandidate(t.getId(), "u1"));
        assertTrue(taskRepo.isCandidate(t.getId(), "u3"));
        assertFalse(taskRepo.isCandidate(t.getId(), "u2"));

        // Once u3 holds the lock, `isLockByUserId` returns the holder's id to anyone else and an
        // empty string to the holder. The pending list then drops the task for u1.
        t.setLockUser("u3");
        taskRepo.newInstance(t).lock();
        assertEquals("u3", taskRepo.isLockByUserId(t.getId(), "u1"));
        assertEquals("", taskRepo.isLockByUserId(t.getId(), "u3"));
        assertEquals(Collections.emptyList(), pending("u1", null, null, inst));
        // u3, the holder, still sees the task, here passing only role1 as its group.
        assertEquals(mine, pending("u3", "role", "role1", inst));
    }

    @Test
    public void instanceTreeAndCurrentNodes() {
        // A three-level chain: child points at top, and grand points at child.
        BpmInstPo top = inst(null), child = inst(top.getId()), grand = inst(child.getId());
        assertEquals(top.getId(), instRepo.getTopBpmProcInst(grand.getId()).getId());
        // With true, the result holds the given instance plus every descendant, top first. With
        // false (next line), it holds only the direct children, here just grand.
        assertEquals(Arrays.asList(top.getId(), child.getId(), grand.getId()), ids(instRepo.findByParentId(top.getId(), true)));
        assertEquals(Arrays.asList(grand.getId()), ids(instRepo.findByParentId(child.getId(), false)));
        BpmInst d = AppUtil.getBean(BpmInst.class);
        // A history copy is written before the live row is deleted, and the lookup from grand must
        // still reach top afterwards.
        d.createHistory(top.getId());
        d.delete(top.getId());
        assertEquals(top.getId(), instRepo.getTopBpmProcInst(grand.getId()).getId());

        task(child.getId(), "A", "n1");
        task(child.getId(), "B", "n1");
        task(child.getId(), "C", "n2");
        // A and B share node n1, and C sits on n2. The built text holds one name per node, A for
        // n1, joined by commas.
        BpmInstBuilder.build(child);
        assertEquals("A,C", child.getCurNode());
    }

    @Test
    public void maxVersion() {
        // A key with no deployments gives 1, and after one deploy at version 1 the result is 2. So
        // the call returns the next version to assign, not the highest existing one.
        assertEquals(1, (int) defRepo.getMaxVersion("k" + System.nanoTime()));
        BpmDefinePo def = deploy("bpmn/flow.bpmn20.xml");
        assertEquals(1, (int) def.getVersion());
        assertEquals(2, (int) defRepo.getMaxVersion(def.getDefKey()));
    }
}
