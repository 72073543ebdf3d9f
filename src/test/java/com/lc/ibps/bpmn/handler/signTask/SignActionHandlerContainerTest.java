/*
 * Verifies that the sign-task action container maps the oppose action to the same approve handler
 * bean the user task uses, and returns null for reject, which it has no handler for.
 */
package com.lc.ibps.bpmn.handler.signTask;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.annotation.Resource;

import org.junit.Test;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.handler.userTask.TaskActionApproveHandler;

public class SignActionHandlerContainerTest extends BpmTestBase {
    @Resource
    private SignActionHandlerContainer signActionHandlerContainer;
    @Resource
    private TaskActionApproveHandler taskActionApproveHandler;

    @Test
    public void mappedHandlerOrNull() {
        assertSame(taskActionApproveHandler, signActionHandlerContainer.getSignActionHandler("oppose"));
        assertNull(signActionHandlerContainer.getSignActionHandler("reject"));
    }
}
