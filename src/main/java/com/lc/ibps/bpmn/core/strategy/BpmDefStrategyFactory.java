/*
 * Maps data formats to import/export strategies in an enum map filled once when the class loads;
 * only XML has an entry, so any other format or null yields null.
 */
package com.lc.ibps.bpmn.core.strategy;

import com.lc.ibps.base.bo.constants.DataFormat;

import java.util.EnumMap;
import java.util.Map;

/**
 * <pre> 
 * 描述：按数据格式取导入导出策略；没有策略的格式返回null。
 * </pre>
 */
public class BpmDefStrategyFactory {

	private static final Map<DataFormat, BpmDefStrategy> STRATEGIES = new EnumMap<DataFormat, BpmDefStrategy>(DataFormat.class);

	static {
		STRATEGIES.put(DataFormat.XML, new BpmDefXmlStrategy());
	}

	public static BpmDefStrategy get(DataFormat dataFormat) {
		return dataFormat == null ? null : STRATEGIES.get(dataFormat);
	}
}
