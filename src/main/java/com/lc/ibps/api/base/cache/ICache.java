package com.lc.ibps.api.base.cache;

/**
 * <pre>
 * 描述：带过期时间的缓存接口。
 * </pre>
 */
public interface ICache<T> {

	/**
	 * 放入缓存。
	 * @param key 键
	 * @param obj 值
	 * @param timeout 过期时间（秒），小于等于0表示不过期
	 */
	void add(String key, T obj, int timeout);

	/**
	 * 删除缓存项，键不存在时不做任何事。
	 */
	void delByKey(String key);

	/**
	 * 取缓存值，不存在或已过期时返回null。
	 */
	T getByKey(String key);
}
