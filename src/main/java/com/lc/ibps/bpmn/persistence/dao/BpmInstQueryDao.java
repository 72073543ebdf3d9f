/*
 * Declares the read side for process instance records. Single lookups go by record id, BPMN
 * instance id or business key, and each of these three has a history counterpart. List queries go
 * by user, group list, attending user, definition or parent instance. Paged or filtered variants
 * take either a Page or a QueryFilter. queryRunningStat returns RunningStatVO rows instead of
 * instances.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：流程实例 查询DAO接口
 * </pre>
 */
public interface BpmInstQueryDao extends IQueryDao<String, BpmInstPo> {
	BpmInstPo getHistoryById(String id);
	BpmInstPo getByInstId(String bpmnInstId);
	List<BpmInstPo> findByUserId(String userId);
	/**
	 * This is the only method here declared to return a PageList; the other overloads taking a
	 * Page return a plain List.
	 */
	PageList<BpmInstPo> queryByUserId(String userId, Page page);
	List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupList);
	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, Page page);
	List<BpmInstPo> findByAttendUserId(String usreId);
	List<BpmInstPo> queryByAttendUserId(String usreId, Page page);
	/**
	 * Returns String values for the given record ids, not whole records.
	 */
	List<String> findInstIdsByIds(List<String> ids);
	List<BpmInstPo> findByBpmnDefKey(String bpmnDefKey);
	List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, QueryFilter queryFilter);
	List<BpmInstPo> queryByUserId(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter);
	List<BpmInstPo> findCompleted(String userId);
	List<BpmInstPo> findByDefKeyFormal(String defKey, String formal);
	List<BpmInstPo> findByParentId(String parentInstId);
	List<BpmInstPo> findByDefId(String procDefId);
	/**
	 * These four overloads take their filter values as a String-to-String map plus a Page, unlike
	 * the userId and QueryFilter forms of the same names above.
	 */
	List<BpmInstPo> queryHandled(Map<String, String> map, Page page);
	List<BpmInstPo> queryCompleted(Map<String, String> map, Page page);
	List<BpmInstPo> queryRequest(Map<String, String> map, Page page);
	List<BpmInstPo> queryDrafts(Map<String, String> map, Page page);
	BpmInstPo getHistoryByInstId(String instId);
	BpmInstPo getInfoByBizKey(String bizKey);
	BpmInstPo getHistoryByBizKey(String bizKey);
	List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter);
	List<RunningStatVO> queryRunningStat(QueryFilter queryFilter);
	/**
	 * Returns the IBpmProcInst interface type for one definition key and business key pair, while
	 * findByDefKeyBizKey below returns a list of BpmInstPo for the same two arguments.
	 */
	IBpmProcInst getByDefKeyBizKey(String defKey, String bizKey);
	List<BpmInstPo> findByDefKeyBizKey(String defKey, String bizKey);
	List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter);
	List<BpmInstPo> queryAllHandled(QueryFilter queryFilter);
}
