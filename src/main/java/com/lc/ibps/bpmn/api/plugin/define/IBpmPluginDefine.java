package com.lc.ibps.bpmn.api.plugin.define;

/**
 * <pre>
 * 描述：流程插件定义。
 * </pre>
 */
public interface IBpmPluginDefine {
}
