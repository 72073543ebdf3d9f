/*
 * Keeps values in a concurrent map, with an absolute expiry time on each entry. A read drops an
 * expired entry lazily, and every 256th add sweeps out all expired entries, so expired entries
 * that are never read again still go once enough writes happen.
 */
package com.lc.ibps.components.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.stereotype.Component;

import com.lc.ibps.api.base.cache.ICache;

/**
 * <pre>
 * 描述：进程内缓存，每项可设过期时间（秒，小于等于0不过期）。过期项在读取时删除，
 * 并且每写入一定次数清理一次全部过期项。
 * </pre>
 */
@Component
public class MemoryCache<T> implements ICache<T> {

	private static final int PURGE_INTERVAL = 256;

	private final Map<String, Entry<T>> entries = new ConcurrentHashMap<String, Entry<T>>();
	private final AtomicInteger writes = new AtomicInteger();

	@Override
	public void add(String key, T obj, int timeout) {
		// timeout is in seconds: 30 gives now + 30000 ms. Zero or a negative value means
		// Long.MAX_VALUE, which never expires. The 1000L keeps the multiplication in long
		// arithmetic.
		long expireAt = timeout > 0 ? System.currentTimeMillis() + timeout * 1000L : Long.MAX_VALUE;
		entries.put(key, new Entry<T>(obj, expireAt));
		if (writes.incrementAndGet() % PURGE_INTERVAL == 0) {
			purgeExpired();
		}
	}

	@Override
	public void delByKey(String key) {
		entries.remove(key);
	}

	@Override
	public T getByKey(String key) {
		Entry<T> entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		// An entry whose expiry equals the current millisecond already counts as expired.
		if (entry.expireAt <= System.currentTimeMillis()) {
			// The two-argument remove deletes only this exact entry, so a value put under the same
			// key at the same moment is not lost.
			entries.remove(key, entry);
			return null;
		}
		return entry.value;
	}

	/**
	 * 删除键以 prefix 开头的全部缓存项。
	 */
	public void delByPrefix(String prefix) {
		// This is a plain string-prefix match. Removing through the key-set view removes the map
		// entries themselves.
		entries.keySet().removeIf(k -> k.startsWith(prefix));
	}

	private void purgeExpired() {
		long now = System.currentTimeMillis();
		for (Iterator<Entry<T>> it = entries.values().iterator(); it.hasNext();) {
			if (it.next().expireAt <= now) {
				it.remove();
			}
		}
	}

	private static class Entry<T> {
		final T value;
		final long expireAt;

		Entry(T value, long expireAt) {
			this.value = value;
			this.expireAt = expireAt;
		}
	}
}
