/*
 * Saves one operation log record away from the caller's thread. run fetches BpmOperLogRepository
 * from the application context, wraps the record in a new domain object and calls create on it.
 */
package com.lc.ibps.bpmn.model;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmOperLogRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 描述：异步保存流程操作日志的任务（交给 ThreadUtil 执行）。
 * 日志在另一个线程、另一个事务中写入：写入失败只记录警告，不影响发起操作的事务。
 * </pre>
 */
public class BpmOperLogThread implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(BpmOperLogThread.class);

	/** 持有调用方的日志对象（不复制），提交前对它的修改（如内容）都会被保存。 */
	private final BpmOperLogPo bpmOperLogPo;

	public BpmOperLogThread(BpmOperLogPo bpmOperLogPo) {
		this.bpmOperLogPo = bpmOperLogPo;
	}

	public BpmOperLogPo getBpmOperLogPo() {
		return bpmOperLogPo;
	}

	@Override
	public void run() {
		try {
			// The class carries no Spring annotations, so the repository is fetched from the
			// context on each run.
			BpmOperLogRepository bpmOperLogRepository = AppUtil.getBean(BpmOperLogRepository.class);
			bpmOperLogRepository.newInstance(bpmOperLogPo).create();
		} catch (Exception e) {
			logger.warn("保存流程操作日志失败：" + e.getMessage(), e);
		}
	}
}
