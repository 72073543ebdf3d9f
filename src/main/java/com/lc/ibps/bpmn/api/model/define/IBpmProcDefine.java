package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：解析后的流程定义。
 * </pre>
 *
 * @param <T> 流程扩展定义的类型
 */
public interface IBpmProcDefine<T extends IBpmProcExtendDefine> {

	/**
	 * 流程定义名称。
	 */
	String getProcDefineName();

	/**
	 * 流程扩展定义（bpm: 扩展元素中的全局设置）。
	 */
	T getBpmProcExtendDefine();
}
