/*
 * Times consecutive segments of work per thread, keeping one StopWatch per group and name in a
 * thread-local map. Each call stops the running segment, logs its duration at debug level and
 * starts the next one. The first call for an id therefore only starts timing.
 */
package com.lc.ibps.base.core.monitor;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StopWatch;

/**
 * <pre>
 * 描述：按线程计时的秒表。同一线程中以 group+name 区分秒表，
 * stopAndStartNew 结束当前计时段（以debug级别记录耗时）并开始名为 taskName 的新计时段。
 * </pre>
 */
public class StopWatchUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(StopWatchUtil.class);

	private static final ThreadLocal<Map<String, StopWatch>> WATCHES = ThreadLocal.withInitial(HashMap::new);

	private StopWatchUtil() {
	}

	public static void stopAndStartNew(String group, String name, String taskName) {
		String id = group + "." + name;
		StopWatch watch = WATCHES.get().computeIfAbsent(id, k -> {
			StopWatch w = new StopWatch(k);
			// Task history is not kept, so each watch stays the same size however many segments it
			// runs.
			w.setKeepTaskList(false);
			return w;
		});
		if (watch.isRunning()) {
			watch.stop();
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("{} [{}] took {} ms", id, watch.getLastTaskName(), watch.getLastTaskTimeMillis());
			}
		}
		watch.start(taskName);
	}
}
