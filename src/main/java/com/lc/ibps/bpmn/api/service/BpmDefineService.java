package com.lc.ibps.bpmn.api.service;

/**
 * <pre>
 * 描述：流程定义服务。
 * </pre>
 */
public interface BpmDefineService {
}
