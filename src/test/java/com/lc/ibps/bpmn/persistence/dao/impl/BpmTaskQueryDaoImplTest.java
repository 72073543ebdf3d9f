/*
 * Checks which pending tasks findByUser returns for a user, either directly or through a group,
 * and how the properties bpm.lock.visible and bpm.delegator.visible widen that result. Each task
 * gets one candidate, and its name is recorded in mine so that other rows in the table are
 * ignored.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

public class BpmTaskQueryDaoImplTest extends BpmTestBase {

    @Resource
    private BpmTaskDao bpmTaskDao;
    @Resource
    private ConfigurableEnvironment environment;

    /**
     * Maps the id of each task this test creates to its name; pending() drops any returned row
     * whose id is not in this map.
     */
    private final Map<String, String> mine = new HashMap<>();

    /**
     * Creates a task with an optional lock user, records its name, and adds one candidate of the
     * given type.
     */
    private BpmTaskPo task(String name, String lockUser, String type, String executor) {
        BpmTaskPo po = new BpmTaskPo();
        po.setId(UniqueIdUtil.getId());
        po.setLockUser(lockUser);
        bpmTaskDao.create(po);
        mine.put(po.getId(), name);
        AppUtil.getBean(BpmTaskAssign.class).addCandidate(po, List.of(identity(type, executor)));
        return po;
    }

    private static BpmIdentity identity(String type, String id) {
        // A group type of org becomes identity type party, while other types are passed through as
        // given.
        DefaultBpmIdentity identity = new DefaultBpmIdentity(id, id, type.equals("org") ? "party" : type);
        identity.setGroupType(type);
        return identity;
    }

    private String pending(String user) {
        // Only u1 is given groups (org mapped to org1); every other user is queried with null
        // groups.
        Map<String, String> groups = user.equals("u1") ? Map.of("org", "org1") : null;
        return bpmTaskQueryDao.findByUser(user, groups).stream().map(t -> mine.get(t.getId()))
                .filter(Objects::nonNull).sorted().collect(Collectors.joining(","));
    }

    @Test
    @Transactional
    public void pendingTasksOfUserAndGroups() {
        task("direct", null, "employee", "u1");
        task("group", null, "org", "org1");
        task("other", null, "employee", "u2");
        task("locked", "u2", "employee", "u1");
        BpmTaskPo delegated = task("delegated", null, "employee", "u1");
        AppUtil.getBean(BpmTaskChange.class).assign(delegated, Map.of("u1", List.of(identity("employee", "u9"))));

        // By default u1 sees the direct task and the org1 group task, but not the task locked by
        // u2 or the task handed to u9.
        assertEquals("direct,group", pending("u1"));
        assertEquals("delegated", pending("u9"));
        // Putting the properties first among the property sources makes them override any other
        // source; the finally block removes them so later queries see the defaults again. With
        // both set to true, u1 also sees the locked and the delegated task.
        environment.getPropertySources().addFirst(new MapPropertySource("visible",
                Map.of("bpm.lock.visible", "true", "bpm.delegator.visible", "true")));
        try {
            assertEquals("delegated,direct,group,locked", pending("u1"));
        } finally {
            environment.getPropertySources().remove("visible");
        }
    }
}
