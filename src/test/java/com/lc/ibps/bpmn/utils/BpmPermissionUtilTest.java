/*
 * Checks BpmPermissionUtil.validatePression on the first task of two deployed test processes, one
 * started with amount 50 and one started with no variables.
 */
package com.lc.ibps.bpmn.utils;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

import com.lc.ibps.base.core.exception.PermissionException;
import com.lc.ibps.bpmn.BpmTestBase;

public class BpmPermissionUtilTest extends BpmTestBase {

    /**
     * Returns the PermissionException message, or null when the action is allowed. Any other
     * exception propagates and fails the test.
     */
    private static String denied(String taskId, String action, String user) throws Exception {
        try {
            BpmPermissionUtil.validatePression(taskId, action, user);
        } catch (PermissionException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void validatePression() throws Exception {
        String t = tasks(start(deploy("bpmn/flow.bpmn20.xml"), Collections.<String, Object>singletonMap("amount", 50))).get(0).getId();
        assertNull(denied(t, "agree", "u1"));
        assertEquals("对于任务\"测试\",您没有执行该操作的权限.", denied(t, "agree", "u2"));
        // An unknown action is refused to u1 but allowed for admin.
        assertNotNull(denied(t, "nope", "u1"));
        assertNull(denied(t, "nope", "admin"));
        String g = tasks(start(deploy("bpmn/form.bpmn20.xml"), null)).get(0).getId();
        assertNull(denied(g, "agree", "u2"));
        assertNotNull(denied(g, "agree", "u3"));
    }
}
