/*
 * Checks that findInstIdsByIds turns platform instance ids into engine instance ids for both
 * running and historic instances, and skips an id that matches neither. One row is inserted into
 * each table inside the transaction, and the results are compared as sorted sets, so order does
 * not matter.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.TreeSet;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

public class BpmInstQueryDaoImplTest extends BpmTestBase {

    @Resource
    private BpmInstDao bpmInstDao;
    @Resource
    private BpmInstHisDao bpmInstHisDao;
    @Resource
    private BpmInstQueryDao bpmInstQueryDao;

    @Test
    @Transactional
    public void engineInstanceIdsOfRunningAndHistoricInstances() {
        BpmInstPo running = new BpmInstPo();
        running.setId(UniqueIdUtil.getId());
        // The engine id is the row id prefixed with "b", so the expected result is known in
        // advance.
        running.setBpmnInstId("b" + running.getId());
        bpmInstDao.create(running);
        BpmInstHisPo his = new BpmInstHisPo();
        his.setId(UniqueIdUtil.getId());
        his.setBpmnInstId("b" + his.getId());
        bpmInstHisDao.create(his);

        // "none" matches no row, so it must add nothing to the result.
        List<String> ids = bpmInstQueryDao.findInstIdsByIds(List.of(running.getId(), his.getId(), "none"));
        assertEquals(new TreeSet<>(List.of(running.getBpmnInstId(), his.getBpmnInstId())), new TreeSet<>(ids));
    }
}
