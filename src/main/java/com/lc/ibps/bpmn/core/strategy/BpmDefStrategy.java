package com.lc.ibps.bpmn.core.strategy;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/**
 * <pre> 
 * 描述：流程定义导入导出策略：定义（含 XML、催办、触发流程、授权）与某种文本格式互转。
 * </pre>
 */
public abstract class BpmDefStrategy {

	/**
	 * 流程定义转为文本。
	 */
	public abstract String load(BpmDefinePo po);

	/**
	 * 文本转为流程定义。
	 */
	public abstract BpmDefinePo parse(String str);
}
