package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：流程变量定义。
 * </pre>
 */
public interface IBpmVariableDefine {
}
