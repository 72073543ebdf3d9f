package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程执行记录(执行栈) 仓储接口
 * </pre>
 */
public interface BpmExecRepository extends IRepository<String, BpmExecPo, BpmExec> {

	/** 目标节点之后(按执行记录的父子关系)到达的节点ID；execId 为空时从目标节点的执行记录开始。 */
	List<String> findBehandNodeIds(String execId, String procInstId, String targetNodeId, boolean includeSelf);

	/** 目标节点之后(按执行记录的父子关系)产生的任务ID。 */
	List<String> findBehandTaskIds(String execId, String procInstId, String targetNodeId, boolean includeSelf);

	/** 执行记录的办理人。 */
	List<BpmIdentity> findBpmIdentityById(String execId);

	/** 实例某节点最近的执行记录；status 为 null 时不按状态过滤。 */
	BpmExecPo getFirstByInstNodeStatus(String procInstId, String nodeId, Short status);

	/** 实例的第一条执行记录（发起节点）。 */
	BpmExecPo getInit(String procInstId);

	/** 节点（指定状态的最近一条）执行记录的上一条执行记录。 */
	BpmExecPo getPrevProcExec(String procInstId, String nodeId, Short status);

}
