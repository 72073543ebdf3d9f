package com.lc.ibps.api.base.cache;

/**
 * <pre>
 * 描述：缓存键生成器，把业务键转换成缓存中使用的键。
 * </pre>
 */
public interface ICacheKeyGenerator {

	/**
	 * Callers use the result's getDefKey() both when adding to and when reading from the cache.
	 */
	CacheKey generate(String key);
}
