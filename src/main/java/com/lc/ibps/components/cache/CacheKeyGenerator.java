/*
 * Prefixes a business key with "ibps:" to form a CacheKey: "bpm.task.builder:1" becomes
 * "ibps:bpm.task.builder:1", the form CacheUtil deletes by.
 */
package com.lc.ibps.components.cache;

import org.springframework.stereotype.Component;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;

/**
 * <pre>
 * 描述：缓存键生成器：在业务键前加上平台的缓存前缀 "ibps:"。
 * </pre>
 */
@Component
public class CacheKeyGenerator implements ICacheKeyGenerator {

	public static final String PREFIX = "ibps:";

	@Override
	public CacheKey generate(String key) {
		return new CacheKey(PREFIX + key);
	}
}
