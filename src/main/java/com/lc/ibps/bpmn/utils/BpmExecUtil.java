package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;

/**
 * <pre>
 * 描述：流程执行工具。
 * </pre>
 */
public class BpmExecUtil {

	private BpmExecUtil() {
	}

	/**
	 * 多实例（会签）节点驳回后的调整：驳回处理留下的执行ID（传递变量 rejectAfterExecutionId），
	 * 由任务表按该执行调整驳回后重新生成的任务（BpmTaskDao.multipleInstancesRejectAdjust）。
	 */
	public static void multipleInstancesRejectAdjust(String rejectAfterExecutionId) {
		if (StringUtil.isEmpty(rejectAfterExecutionId)) {
			return;
		}
		AppUtil.getBean(BpmTaskDao.class).multipleInstancesRejectAdjust(rejectAfterExecutionId);
	}
}
