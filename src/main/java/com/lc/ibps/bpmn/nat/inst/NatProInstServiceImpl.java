/*
 * Spring service that forwards variable reads and writes on an execution to the Activiti
 * RuntimeService with no extra logic.
 */
package com.lc.ibps.bpmn.nat.inst;

import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;

import javax.annotation.Resource;

import org.activiti.engine.RuntimeService;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：Activiti 5 执行（流程实例）变量的封装。
 * executionId 为引擎执行ID（流程实例ID也是执行ID）。
 * </pre>
 */
@Service
public class NatProInstServiceImpl implements NatProInstService {

	@Resource
	private RuntimeService runtimeService;

	/** 执行可见的变量（本地优先，其次逐级向上到流程实例）。 */
	@Override
	public Object getVariable(String executionId, String name) {
		return runtimeService.getVariable(executionId, name);
	}

	/** 写在变量已存在的那一级；都不存在时写在流程实例上。值须可序列化。 */
	@Override
	public void setVariable(String executionId, String name, Object value) {
		// Each call runs as its own engine command against the stored execution; an unknown
		// executionId makes the engine throw.
		runtimeService.setVariable(executionId, name, value);
	}

	/** 只写在该执行本身上（如会签各实例的 loopCounter、assignee）。 */
	@Override
	public void setVariableLocal(String executionId, String name, Object value) {
		runtimeService.setVariableLocal(executionId, name, value);
	}
}
