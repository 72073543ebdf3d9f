package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.bpmn.api.service.BpmDefineService;

import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：流程定义服务；模块内只作为注入对象使用（BpmDefineService 未声明成员）。
 * </pre>
 */
@Service
public class BpmDefineServiceImpl implements BpmDefineService {
}
