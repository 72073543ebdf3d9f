/*
 * Reads the cache lifetime from configuration and deletes cache entries by business key, looking
 * up the key generator and cache beans through AppUtil on every call.
 */
package com.lc.ibps.components.cache;

import com.lc.ibps.api.base.cache.CacheKey;
import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.base.cache.ICacheKeyGenerator;
import com.lc.ibps.base.core.util.AppUtil;

/**
 * <pre>
 * 描述：缓存工具：缓存过期时间（配置项 cache.expire，秒，默认1800）和按键清除缓存。
 * </pre>
 */
public class CacheUtil {

	public static final String EXPIRE_KEY = "cache.expire";
	public static final String DEFAULT_EXPIRE = "1800";

	private CacheUtil() {
	}

	public static Integer getExpire() {
		// The value is trimmed, so " 900 " parses as 900; a non-numeric value throws
		// NumberFormatException.
		return Integer.valueOf(AppUtil.getProperty(EXPIRE_KEY, DEFAULT_EXPIRE).trim());
	}

	/**
	 * 清除业务键 key 对应的缓存；fuzzy 为 true 时清除所有以该键开头的缓存项
	 * （如 "bpm.task.builder:1" 清除 "bpm.task.builder:1:..." 等）。
	 */
	@SuppressWarnings("rawtypes")
	public static void cleanCache(boolean fuzzy, String key) {
		// The business key gets the generator's prefix first, so callers pass keys without
		// "ibps:".
		CacheKey cacheKey = AppUtil.getBean(ICacheKeyGenerator.class).generate(key);
		ICache cache = AppUtil.getBean(ICache.class);
		// Prefix deletion works only with MemoryCache; for any other cache a fuzzy request deletes
		// just the exact key.
		if (fuzzy && cache instanceof MemoryCache) {
			((MemoryCache) cache).delByPrefix(cacheKey.getDefKey());
		} else {
			cache.delByKey(cacheKey.getDefKey());
		}
	}
}
