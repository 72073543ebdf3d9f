package com.lc.ibps.api.base.cache;

/**
 * <pre>
 * 描述：缓存键，由 {@link ICacheKeyGenerator} 生成；defKey 为存取缓存时实际使用的键。
 * </pre>
 */
public class CacheKey {

	private final String defKey;

	public CacheKey(String defKey) {
		// Stored as given with no null or format check, so getDefKey can return null.
		this.defKey = defKey;
	}

	public String getDefKey() {
		return defKey;
	}

	@Override
	public String toString() {
		return defKey;
	}
}
