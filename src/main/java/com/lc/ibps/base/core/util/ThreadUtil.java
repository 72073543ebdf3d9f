/*
 * Runs operation-log tasks asynchronously on fixed-size pools cached by size, so callers asking
 * for the same size share one pool.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.lc.ibps.bpmn.model.BpmOperLogThread;

/**
 * <pre>
 * 描述：后台线程工具。任务在共享的固定大小线程池中执行（按池大小共享，守护线程）。
 * </pre>
 */
public class ThreadUtil {

	private static final Map<Integer, ExecutorService> POOLS = new ConcurrentHashMap<Integer, ExecutorService>();
	private static final AtomicInteger COUNTER = new AtomicInteger();

	private ThreadUtil() {
	}

	/**
	 * 在大小为 poolSize 的共享线程池中异步执行操作日志线程。
	 */
	public static void execute(int poolSize, BpmOperLogThread thread) {
		// Sizes below 1 map to a one-thread pool; e.g. 0 and -5 both share the pool of size 1.
		int size = Math.max(poolSize, 1);
		POOLS.computeIfAbsent(size, n -> Executors.newFixedThreadPool(n, r -> {
			// Daemon threads let the JVM exit without waiting for queued log tasks.
			Thread t = new Thread(r, "ibps-pool" + n + "-" + COUNTER.incrementAndGet());
			t.setDaemon(true);
			return t;
		})).execute(thread);
	}
}
