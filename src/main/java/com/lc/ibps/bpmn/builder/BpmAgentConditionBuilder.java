/*
 * Filters and orders agent conditions in place through the single static build method; the private
 * constructor blocks instances.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import java.util.Comparator;
import java.util.List;

/**
 * <pre>
 * 描述：流程代理条件构建：整理从库中读出的代理条件，供代理判断使用。
 * </pre>
 */
public class BpmAgentConditionBuilder {

	private BpmAgentConditionBuilder() {
	}

	/**
	 * 在原列表上整理：去掉没有代理人的条件（满足了也无人可代理），其余按定义顺序（ID，按时间递增生成）排列，
	 * 因为代理判断按顺序逐条处理、以最后一条为准。
	 */
	public static void build(List<BpmAgentConditionPo> conditions) {
		if (conditions == null) {
			return;
		}
		conditions.removeIf(c -> c == null || StringUtil.isEmpty(c.getAgenterId()));
		// Comparing length first gives numeric order for digit IDs: "99" (length 2) comes before
		// "100" (length 3), where a plain string compare would put "100" first; a null ID counts
		// as "" and sorts to the front.
		conditions.sort(Comparator.comparing((BpmAgentConditionPo c) -> c.getId() == null ? 0 : c.getId().length())
				.thenComparing(c -> c.getId() == null ? "" : c.getId()));
	}
}
