/*
 * Maps action types to sign-task action handlers. The map must be set through setActionHandlers
 * before any lookup, since lookup reads it directly.
 */
package com.lc.ibps.bpmn.handler.signTask;

import com.lc.ibps.bpmn.api.plugin.task.ISignActionHandler;

import java.util.Map;

public class SignActionHandlerContainer {

    private Map<String, ISignActionHandler> actionHandlers;

    public void setActionHandlers(Map<String, ISignActionHandler> actionHandlers) {
        this.actionHandlers = actionHandlers;
    }

    /**
     * 根据不同的操作类型返回不同的操作实现类
     */
    public ISignActionHandler getSignActionHandler(String actionType) {
        // A type with no entry returns null, so callers must check the result.
        if (actionHandlers.containsKey(actionType)) {
            return actionHandlers.get(actionType);
        }
        return null;
    }

}
