package com.lc.ibps.bpmn.api.service;

/**
 * <pre>
 * 描述：流程执行记录服务（驳回时生成新的执行记录）。
 * </pre>
 */
public interface BpmExecService {

	/**
	 * 驳回到目标节点：生成执行记录，并指向相关人员。
	 *
	 * @param instId 流程实例ID
	 * @param nodeId 当前节点ID
	 * @param token 当前令牌
	 * @param handMode 驳回后的处理方式：direct 或 normal
	 * @param targetNodeId 目标节点ID
	 * @param targetToken 目标令牌
	 * @param curUser 当前用户
	 */
	void pop(String instId, String nodeId, String token, String handMode, String targetNodeId, String targetToken,
			String curUser);

	/**
	 * 驳回到发起人：生成执行记录，并指向相关人员。
	 *
	 * @param instId 流程实例ID
	 * @param nodeId 当前节点ID
	 * @param handMode 驳回后的处理方式：direct 或 normal
	 * @param curUser 当前用户
	 */
	void popToStart(String instId, String nodeId, String handMode, String curUser);
}
