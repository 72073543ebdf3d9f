package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：流程扩展定义（流程的全局扩展设置）。
 * </pre>
 */
public interface IBpmProcExtendDefine {
}
