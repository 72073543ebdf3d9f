package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

public class BpmTaskActionServiceImplTest extends BpmTestBase {
    @Resource
    private BpmTaskActionServiceImpl service;
    @Resource
    private DataSource dataSource;

    @Test
    public void endProcByTaskId() throws Exception {
        BpmTaskPo t = tasks(start(deploy("bpmn/flow.bpmn20.xml"), Collections.<String, Object>singletonMap("amount", 50))).get(0);
        service.endProcByTaskId(t.getId(), null, "x", "u1");
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String q = "SELECT COUNT(*) FROM %s WHERE PROC_INST_ID_ = '%s'";
        assertEquals(0, (int) jdbc.queryForObject(String.format(q, "ACT_RU_EXECUTION", t.getBpmnInstId()), Integer.class));
        assertEquals(0, (int) jdbc.queryForObject(String.format(q, "ACT_RU_TASK", t.getBpmnInstId()), Integer.class));
        assertEquals(0, (int) jdbc.queryForObject(String.format(q, "bpm_task", t.getProcInstId()), Integer.class));
        assertEquals("manualend", jdbc.queryForObject("SELECT STATUS_ FROM bpm_approve WHERE TASK_ID_ = ?", String.class, t.getTaskId()));
        assertEquals("manualend", jdbc.queryForObject("SELECT STATUS_ FROM bpm_inst WHERE ID_ = ?", String.class, t.getProcInstId()));
    }
}
