/*
 * Reuses every field of the running instance class for the archived copy and adds none, so any
 * field added to BpmInstPo appears here too.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * <pre>
 * 描述：流程实例（历史），表 bpm_inst_his。字段与运行中的实例（BpmInstPo）相同，实例归档时整行复制过来。
 * </pre>
 */
public class BpmInstHisPo extends BpmInstPo implements IBpmProcInst {
	private static final long serialVersionUID = 1L;
}
