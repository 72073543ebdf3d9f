package com.lc.ibps.bpmn.api.model.node;

/**
 * <pre>
 * 描述：任务催办定义。
 * </pre>
 */
public interface IReminderDef {
}
