package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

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

	/** 最近的记录：创建时间最晚，同一时间取ID（按时间递增生成）最大的。 */
	public static BpmExecPo latest(List<BpmExecPo> list) {
		BpmExecPo latest = null;
		if (list != null) {
			for (BpmExecPo po : list) {
				if (latest == null || compare(po, latest) > 0) {
					latest = po;
				}
			}
		}
		return latest;
	}

	private static int compare(BpmExecPo a, BpmExecPo b) {
		if (a.getCreateTime() != null && b.getCreateTime() != null && !a.getCreateTime().equals(b.getCreateTime())) {
			return a.getCreateTime().compareTo(b.getCreateTime());
		}
		String x = a.getId() == null ? "" : a.getId();
		String y = b.getId() == null ? "" : b.getId();
		return x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
	}
}
