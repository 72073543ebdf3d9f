package com.lc.ibps.bpmn.api.identity;

import java.util.Map;

/**
 * <pre>
 * 描述：条件校验接口（如代理条件是否与流程数据相符）。
 * </pre>
 */
public interface IConditionCheck {

	/**
	 * 校验条件。
	 *
	 * @param condition 条件（JSON）
	 * @param data 校验的对象，可为null
	 * @param vars 流程变量
	 * @return 条件成立时为true
	 */
	boolean check(String condition, Object data, Map<String, Object> vars);
}
