/*
 * On rejection, cancels the pending execution records behind the rejection target. pop uses the
 * target node it is given, and popToStart uses the node of the instance's first record. Both feed
 * cancelBehind, which takes the nodes the repository reports after the target, adds the current
 * node, removes the target and marks each remaining node's records cancelled.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：流程执行记录服务：驳回时整理执行记录。
 * 驳回处理器已把当前节点的待执行记录置为驳回状态；这里把目标节点之后到达的各节点（含当前节点，
 * 如会签的其他实例、并行分支）仍待执行的记录置为取消。任务完成流向目标节点后，目标节点的新任务由
 * 任务创建时压入新的待执行记录（BpmExec.push），其办理人由处理器放入命令的指定执行人决定；
 * direct 方式时处理器在当前执行上记下的 targetNodeId_ 成为新记录的目标节点（办理后直接返回驳回发起的节点）。
 * 被取消的记录使目标节点办理后返回时，原办理人重新成为该节点的执行人（见同意处理器）。
 * </pre>
 */
@Service
@Transactional
public class BpmExecServiceImpl implements BpmExecService {

	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private BpmExecDao bpmExecDao;

	@Override
	public void pop(String instId, String nodeId, String token, String handMode, String targetNodeId, String targetToken,
			String curUser) {
		// Only the instance, current node and target node are used; the other arguments are not
		// read here.
		cancelBehind(instId, nodeId, targetNodeId);
	}

	/**
	 * 目标节点为实例的第一条执行记录（发起节点）的节点。
	 */
	@Override
	public void popToStart(String instId, String nodeId, String handMode, String curUser) {
		BpmExecPo init = bpmExecRepository.getInit(instId);
		// Without a first record the start node is unknown, so the rejection fails.
		if (init == null) {
			throw new BaseException("无执行信息，无法驳回到发起人!");
		}
		cancelBehind(instId, nodeId, init.getNodeId());
	}

	/** 取消目标节点之后到达的各节点（及当前节点）上仍待执行的记录。 */
	private void cancelBehind(String instId, String nodeId, String targetNodeId) {
		// LinkedHashSet drops duplicate node ids and keeps the repository's order.
		Set<String> nodeIds = new LinkedHashSet<String>(bpmExecRepository.findBehandNodeIds(null, instId, targetNodeId, false));
		// The current node is added in case the repository does not list it. The target is removed
		// last, so it is never cancelled, even when it is the current node. Example: behind nodes
		// [B, C], current C, target A → B and C are cancelled.
		nodeIds.add(nodeId);
		nodeIds.remove(targetNodeId);
		for (String id : nodeIds) {
			bpmExecDao.cancelExec(instId, id, BpmExecPo.EXEC_STATUS_CANCEL);
		}
	}
}
