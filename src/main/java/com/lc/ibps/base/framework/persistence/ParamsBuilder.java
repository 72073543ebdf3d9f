/*
 * Builds an SQL parameter map through chained puts. A later value for the same key replaces the
 * earlier one.
 */
package com.lc.ibps.base.framework.persistence;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：SQL参数构建器：b().a("k1", v1).a("k2", v2).p() 得到参数map。
 * </pre>
 */
public class ParamsBuilder {

	private final Map<String, Object> params = new HashMap<String, Object>();

	public ParamsBuilder a(String key, Object value) {
		params.put(key, value);
		return this;
	}

	/**
	 * Returns the builder's own map, so later a() calls still change it.
	 */
	public Map<String, Object> p() {
		return params;
	}
}
