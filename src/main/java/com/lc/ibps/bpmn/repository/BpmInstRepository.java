/*
 * Declares the repository for BpmInst over BpmInstPo rows. It covers deletion checks, lookups by
 * definition, user, group and parent, and history reads. It also covers subject building, climbing
 * to a top instance, and a family of per-user list queries driven by a QueryFilter or a Page. Some
 * lookups return the IBpmProcInst interface instead of BpmInstPo.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;

/**
 * <pre>
 * 描述：流程实例 仓储接口
 * </pre>
 */
public interface BpmInstRepository extends IRepository<String, BpmInstPo, BpmInst> {

	String cannotDelete(QueryFilter queryFilter, String curUser, String... ids);

	List<BpmInstPo> findByAttendUserId(String usreId);

	List<BpmInstPo> findByBpmnDefKey(String bpmDefKey);

	List<BpmInstPo> findByDefId(String defId);

	/**
	 * Takes the same arguments as findIdsByParentId but returns whole rows instead of ids.
	 */
	List<BpmInstPo> findByParentId(String parentId, boolean includeSelf);

	List<BpmInstPo> findByUserId(String userId);

	List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupList);

	List<String> findIdsByParentId(String parentId, boolean includeSelf);

	BpmInstPo getBpmInstById(String instId);

	/**
	 * These by-business-key lookups return the IBpmProcInst interface rather than BpmInstPo.
	 */
	IBpmProcInst getByDefKeyBizKey(String defKey, String bizKey);

	BpmInstPo getByInstId(String bpmnInstId);

	IBpmProcInst getHistoryByBizKey(String bizKey);

	BpmInstPo getHistoryById(String id);

	BpmInstPo getHistoryByInstId(String instId);

	IBpmProcInst getInfoByBizKey(String bizKey);

	/**
	 * Builds a String from the definition and the start command. It also receives a default
	 * instance object.
	 */
	String getSubject(IBpmProcDefine<IBpmProcExtendDefine> bpmDefinition, ProcInstCmd procInstCmd, BpmInstPo defaultBpmProcessInstance);

	/**
	 * Two overloads reach the top instance: one starts from an instance object, the other from an
	 * instance id.
	 */
	IBpmProcInst getTopBpmProcInst(IBpmProcInst instance);

	IBpmProcInst getTopBpmProcInst(String proceInstId);

	List<BpmInstPo> query(QueryFilter queryFilter, String curUserId, boolean isSuper);

	List<BpmInstPo> queryAllHandled(QueryFilter queryFilter);

	/**
	 * This paged overload returns a PageList, while the QueryFilter overload below returns a plain
	 * List.
	 */
	PageList<BpmInstPo> queryByAttendUserId(String usreId, Page page);

	List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter queryFilter);

	/**
	 * Like queryByAttendUserId, the user-based and group-based queries come as pairs, taking
	 * either a Page or a QueryFilter.
	 */
	List<BpmInstPo> queryByUserId(String userId, Page page);

	List<BpmInstPo> queryByUserId(String userId, QueryFilter queryFiler);

	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, Page page);

	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, QueryFilter queryFilter);

	/**
	 * From here on, each per-user query takes a user id plus a QueryFilter and returns a plain
	 * list.
	 */
	List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter);

	/**
	 * Returns aggregated RunningStatVO rows instead of instance rows.
	 */
	List<RunningStatVO> queryRunningStat(QueryFilter queryFilter, String curUserId, boolean isSuper);

}
