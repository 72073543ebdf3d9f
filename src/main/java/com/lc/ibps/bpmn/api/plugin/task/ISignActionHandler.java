package com.lc.ibps.bpmn.api.plugin.task;

/**
 * <pre>
 * 描述：会签动作处理器。
 * </pre>
 */
public interface ISignActionHandler {
}
