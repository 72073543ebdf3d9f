package com.lc.ibps.bpmn.api.plugin.context;

/**
 * <pre>
 * 描述：流程插件上下文（一个插件及其定义）。
 * </pre>
 */
public interface IBpmPluginContext {
}
