/*
 * Tests the task manager service: locking and unlocking, suspending and recovering the process
 * behind a task, and ending a process from several tasks at once. Results are read through the
 * task query DAO and raw SQL on the bpm tables. The operation log is checked through `logs`, which
 * polls until the expected number of rows is present. Each test starts its own instance of a newly
 * deployed flow.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

public class BpmTaskManagerServiceImplTest extends BpmTestBase {
    @Resource
    private BpmTaskManagerServiceImpl service;
    @Resource
    private BpmTaskActionServiceImpl actionService;
    @Resource
    private DataSource dataSource;
    @Resource
    private BpmInstRepository bpmInstRepository;

    private BpmTaskPo startTask() {
        return tasks(start(deploy("bpmn/flow.bpmn20.xml"), Collections.<String, Object>singletonMap("amount", 50))).get(0);
    }

    /**
     * Like Runnable, but allowed to throw checked exceptions, so service calls that declare them
     * fit in a lambda.
     */
    interface Call {
        void run() throws Exception;
    }

    /**
     * Returns the message of whatever the call throws. The AssertionError sits outside the try, so
     * it is thrown only when the call returns normally.
     */
    private static String fail(Call c) {
        try {
            c.run();
        } catch (Exception e) {
            return e.getMessage();
        }
        throw new AssertionError("no exception");
    }

    private static List<String> logs(JdbcTemplate jdbc, String col, String id, int n) throws InterruptedException {
        List<String> l = null;
        // Polls at most 50 times until at least n rows exist, sleeping 100 ms after each query
        // (about 5 s in all). The last list is returned even if it is short, leaving the size
        // check to the caller.
        for (int i = 0; i < 50 && (l == null || l.size() < n); i++, Thread.sleep(100)) {
            // Orders by time, then by type, so rows written in the same instant come back in a
            // fixed order.
            l = jdbc.queryForList("SELECT OPER_TYPE_ FROM bpm_oper_log WHERE " + col + " = ? ORDER BY CREATE_TIME_, OPER_TYPE_", String.class, id);
        }
        return l;
    }

    @Test
    public void lockAndUnlock() throws Exception {
        String t = startTask().getId();
        service.lock("u1", t);
        assertEquals("u1", bpmTaskQueryDao.get(t).getLockUser());
        // A second user can neither take nor release u1's lock, and both messages name the holder.
        assertTrue(fail(() -> service.lock("u2", t)).contains("【U1】"));
        assertTrue(fail(() -> service.unlock("u2", false, t)).contains("【U1】"));
        service.unlock("u1", false, t);
        // Unlocking stores "0" in the lock column, not null.
        assertEquals("0", bpmTaskQueryDao.get(t).getLockUser());
        service.lock("u1", t);
        // With the force flag, admin releases a lock it doesn't hold.
        service.unlock("admin", true, t);
        assertEquals("0", bpmTaskQueryDao.get(t).getLockUser());
        // Four rows are expected: u1 lock, u1 unlock, u1 lock, admin unlock. u2's refused calls
        // add none.
        List<String> l = logs(new JdbcTemplate(dataSource), "TASK_ID_", t, 4);
        assertEquals(4, l.size());
        assertEquals(2, Collections.frequency(l, "lock"));
        assertEquals(2, Collections.frequency(l, "unlock"));
    }

    @Test
    public void suspendAndRecover() throws Exception {
        BpmTaskPo t = startTask();
        service.suspendProcess(t.getId());
        assertEquals("流程实例已挂起，请恢复流程实例再办理任务！",
                fail(() -> actionService.finishTask(new IbpsTaskFinishCmd(t.getId(), "agree", "ok"))));
        service.recoverProcess(t.getId());
        assertTrue(actionService.finishTask(new IbpsTaskFinishCmd(t.getId(), "agree", "ok")));
        // After recovery the finish moved the instance on to userTask2.
        assertEquals("userTask2", bpmTaskQueryDao.findByInstId(t.getProcInstId()).get(0).getNodeId());
        BpmInst inst = bpmInstRepository.newInstance(bpmInstRepository.get(t.getProcInstId()));
        inst.updateStatusByInstanceId("running", "u1", "");
        inst.updateStatusByInstanceIds(Arrays.asList(inst.getId()), "running", "u1", "");
        // After these steps, the instance's log must hold six rows.
        assertEquals(6, logs(new JdbcTemplate(dataSource), "PROC_INST_ID_", t.getProcInstId(), 6).size());
        // An unknown task id fails with the not-found message for both calls.
        assertEquals("未找到任务！", fail(() -> service.suspendProcess("nope")));
        assertEquals("未找到任务！", fail(() -> service.recoverProcess("nope")));
    }

    @Test
    public void endProcessByTaskIds() throws Exception {
        List<BpmTaskPo> ts = tasks(start(deploy("bpmn/countersign.bpmn20.xml"), null));
        String inst = ts.get(0).getProcInstId(), bpmn = ts.get(0).getBpmnInstId();
        // Ends the process through both countersign tasks in one call, with the ids
        // comma-separated.
        service.endProcessByTaskIds(ts.get(0).getId() + "," + ts.get(1).getId(), null, "原因", "u1");
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The live instance, task and approval rows are all gone, and so are the engine's runtime
        // rows.
        for (String sql : new String[] {"bpm_inst WHERE ID_", "bpm_task WHERE PROC_INST_ID_", "bpm_approve WHERE PROC_INST_ID_"}) {
            assertEquals(sql, 0, count(jdbc, sql, inst));
        }
        assertEquals(0, count(jdbc, "ACT_RU_EXECUTION WHERE PROC_INST_ID_", bpmn));
        assertEquals(0, count(jdbc, "ACT_RU_TASK WHERE PROC_INST_ID_", bpmn));
        // The history copy of the instance is marked manualend, with an end time and a
        // non-negative duration. Each of the two approvals also has a history row.
        assertEquals(1, count(jdbc, "bpm_inst_his WHERE STATUS_ = 'manualend' AND DURATION_ >= 0 AND END_TIME_ IS NOT NULL AND ID_", inst));
        assertEquals(2, count(jdbc, "bpm_approve_his WHERE STATUS_ = 'manualend' AND PROC_INST_ID_", inst));
        // There is one manualEnd log row for the instance, even though two task ids were passed,
        // and its content is the reason given.
        assertEquals("[manualEnd]", logs(jdbc, "PROC_INST_ID_", inst, 1).toString());
        assertEquals("原因", jdbc.queryForObject("SELECT CONTENT_ FROM bpm_oper_log WHERE PROC_INST_ID_ = ?", String.class, inst));
        // An unknown id is reported with that id in the message.
        assertEquals("任务【nope】不存在，任务已被处理或实例已终止！", fail(() -> service.endProcessByTaskIds("nope", null, "x", "u1")));
    }

    /**
     * `from` holds the table and the key column, e.g. "bpm_inst WHERE ID_", and the id is bound to
     * the trailing ?.
     */
    private static int count(JdbcTemplate jdbc, String from, String id) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + from + " = ?", Integer.class, id);
    }
}
