/*
 * Checks how BpmIdentityUtil resolves delegation agents and parses node executor JSON against the
 * test database. Each agent case saves its own agent record under a fresh process key through
 * agent(), then asks buildAgentIdentityMap about one identity with a single "amount" variable and
 * compares the result as lists of identity ids. identityJson feeds a two-node executor array to
 * getBpmIdentity and checks which nodes and executors are kept.
 */
package com.lc.ibps.bpmn.utils;

import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.Test;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

public class BpmIdentityUtilTest extends BpmTestBase {

    /**
     * Shifts the current time by whole days: 86400000 ms is one day, so day(-3) is three days
     * back. The long literal makes offset times it a long multiplication.
     */
    private static Date day(int offset) {
        return new Date(System.currentTimeMillis() + offset * 86400000L);
    }

    /**
     * Saves an enabled agent from u1 to u9, valid from day(fromDays) to day(toDays), and returns
     * its process key. A null condition makes a partial agent; otherwise it makes a condition
     * agent with one condition that also points at u9.
     */
    private static String agent(int fromDays, int toDays, String condition) {
        // System.nanoTime makes the key differ on each call, so each lookup only meets the agent
        // saved under that key.
        String key = "k" + System.nanoTime();
        BpmAgentPo po = new BpmAgentPo();
        po.setDelegatorId("u1");
        po.setAgenterId("u9");
        po.setAgentType(condition == null ? BpmAgentPo.AGENT_TYPE_PART : BpmAgentPo.AGENT_TYPE_CONDITION);
        if (condition != null) {
            BpmAgentConditionPo c = new BpmAgentConditionPo();
            c.setCondition(condition);
            c.setAgenterId("u9");
            po.setBpmAgentConditionPoList(Collections.singletonList(c));
        }
        po.setIsEnabled(BpmAgentPo.ENABLED);
        po.setEffectiveTime(day(fromDays));
        po.setExpiryTime(day(toDays));
        BpmAgentDefPo def = new BpmAgentDefPo();
        def.setProcDefKey(key);
        po.setBpmAgentDefPoList(Collections.singletonList(def));
        BpmAgent d = AppUtil.getBean(BpmAgent.class);
        d.setData(po);
        d.saveCascade();
        return key;
    }

    /**
     * Turns each value list into identity ids, so the result can be compared with plain string
     * maps.
     */
    private static Map<String, List<String>> agents(BpmIdentity who, String key, Object amount) {
        return BpmIdentityUtil.buildAgentIdentityMap(Collections.singletonList(who), key, Collections.singletonMap("amount", amount)).entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().stream().map(BpmIdentity::getId).collect(Collectors.toList())));
    }

    @Test
    public void agentIdentityMap() {
        // The expired agent ended yesterday. The cond agent runs from yesterday to tomorrow and
        // applies only when amount is above 100.
        String valid = agent(0, 0, null), expired = agent(-3, -1, null);
        String cond = agent(-1, 1, "[{\"key\":\"amount\",\"op\":\">\",\"value\":\"100\"}]");
        BpmIdentity u1 = new DefaultBpmIdentity("u1", "U1", "employee");
        DefaultBpmIdentity org = new DefaultBpmIdentity("org1", "O", "party");
        org.setGroupType("org");
        Map<String, List<String>> u1ToU9 = Collections.singletonMap("u1", Arrays.asList("u9"));
        assertEquals(u1ToU9, agents(u1, valid, 0));
        // The expected key is u1 even though the identity passed in is the org.
        assertEquals(u1ToU9, agents(org, valid, 0));
        assertEquals(Collections.emptyMap(), agents(u1, expired, 0));
        // 150 passes the amount > 100 condition. 50 fails it, so no entry is left.
        assertEquals(u1ToU9, agents(u1, cond, 150));
        assertEquals(Collections.emptyMap(), agents(u1, cond, 50));
    }

    @Test
    public void identityJson() {
        // The second n1 executor has no id, and n2 holds only a party executor; the asserts expect
        // only n1, holding just u1.
        Map<String, List<BpmIdentity>> map = BpmIdentityUtil.getBpmIdentity("[{\"nodeId\":\"n1\",\"executors\":["
                + "{\"id\":\"u1\",\"name\":\"U1\",\"type\":\"employee\"},{\"name\":\"X\",\"type\":\"employee\"}]},"
                + "{\"nodeId\":\"n2\",\"executors\":[{\"id\":\"org1\",\"name\":\"O\",\"type\":\"party\"}]}]");
        assertEquals(Collections.singleton("n1"), map.keySet());
        assertEquals(Arrays.asList("u1"), map.get("n1").stream().map(BpmIdentity::getId).collect(Collectors.toList()));
    }
}
