/*
 * Deduplicates agent process rows in place by process definition key through one static method.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 * 描述：流程代理的流程定义构建：整理从库中读出的代理流程。
 * </pre>
 */
public class BpmAgentDefBuilder {

	private BpmAgentDefBuilder() {
	}

	/**
	 * 在原列表上整理：去掉没有流程定义key的行，同一流程定义key只保留第一行。
	 */
	public static void build(List<BpmAgentDefPo> agentDefs) {
		if (agentDefs == null) {
			return;
		}
		Set<String> keys = new HashSet<String>();
		// keys.add returns false for a key already seen, and removeIf tests rows in list order, so
		// keys A, B, A leave A, B with the first A kept.
		agentDefs.removeIf(d -> d == null || StringUtil.isEmpty(d.getProcDefKey()) || !keys.add(d.getProcDefKey()));
	}
}
