/*
 * Looks up BpmInstPo process-instance records, plus a few derived results, by passing a statement
 * id and arguments to helpers inherited from MyBatisQueryDaoImpl. getByKey fetches one record and
 * findByKey fetches a list, or one page of it when a Page is given; queryByQueryFilter or
 * findListByQueryFilter run when the caller supplies a QueryFilter. Most QueryFilter variants
 * first add the user id to the caller's filter. Several statement ids serve two methods, so
 * editing one such statement changes both. The class holds no state of its own.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class BpmInstQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmInstPo> implements BpmInstQueryDao {

    /**
     * The namespace comes from the entity class, so renaming or moving BpmInstPo changes it.
     */
    @Override
    public String getNamespace() {
        return BpmInstPo.class.getName();
    }

    @Override
    public BpmInstPo getHistoryById(String id) {
        return getByKey("getHistory", id);
    }

    @Override
    public BpmInstPo getByInstId(String bpmnInstId) {
        return getByKey("getByBpmnInstId", bpmnInstId);
    }

    @Override
    public List<BpmInstPo> findByUserId(String userId) {
        return findByKey("getByUserId", userId);
    }

    /**
     * The paged findByKey is declared to return a List. The cast assumes it yields a PageList here
     * and throws ClassCastException at runtime if it does not.
     */
    @Override
    public PageList<BpmInstPo> queryByUserId(String userId, Page page) {
        return (PageList<BpmInstPo>) findByKey("getByUserId", userId, page);
    }

    @Override
    public List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupList) {
        return findByKey("getByUserIdGroupList", b().a("userId", userId).a("groupList", groupList).p());
    }

    @Override
    public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, Page page) {
        return findByKey("getByUserIdGroupList", b().a("userId", userId).a("groupList", groupList).p(), page);
    }

    /**
     * findByAttendUserId and queryByAttendUserId run the same getByAttendUserId statement with the
     * same argument. Only the Page differs.
     */
    @Override
    public List<BpmInstPo> findByAttendUserId(String usreId) {
        return findByKey("getByAttendUserId", usreId);
    }

    @Override
    public List<BpmInstPo> queryByAttendUserId(String usreId, Page page) {
        return findByKey("getByAttendUserId", usreId, page);
    }

    /**
     * Unlike the other methods, this one calls the inherited SqlSessionTemplate directly with an
     * unqualified statement id. MyBatis resolves a short id only while exactly one loaded mapper
     * declares it. The result is a list of strings, not entities.
     */
    @Override
    public List<String> findInstIdsByIds(List<String> ids) {
        return this.sqlSessionTemplate.selectList("getBpmnInstListByIds", ids);
    }

    @Override
    public List<BpmInstPo> findByBpmnDefKey(String bpmnDefKey) {
        return findByKey("getListByBpmnDefKey", bpmnDefKey);
    }

    /**
     * addFilter changes the caller's QueryFilter, so reusing that object for another query carries
     * the userId EQUAL condition along.
     */
    @Override
    public List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter queryFilter) {
        queryFilter.addFilter("userId", userId, QueryOP.EQUAL);
        return queryByQueryFilter("getByAttendUserId", queryFilter);
    }

    @Override
    public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupList, QueryFilter queryFilter) {
        queryFilter.addFilter("userId", userId, QueryOP.EQUAL);
        queryFilter.addFilter("groupList", groupList, QueryOP.EQUAL);
        return queryByQueryFilter("getByUserIdGroupList", queryFilter);
    }

    @Override
    public List<BpmInstPo> queryByUserId(String userId, QueryFilter queryFilter) {
        queryFilter.addFilter("userId", userId, QueryOP.EQUAL);
        return queryByQueryFilter("getByUserId", queryFilter);
    }

    /**
     * These user-scoped queries call addParamsFilter, which takes no QueryOP, instead of the EQUAL
     * addFilter used above. The userId entry is still added to the caller's filter before the
     * statement runs.
     */
    @Override
    public List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter) {
        queryFilter.addParamsFilter("userId", userId);
        return queryByQueryFilter("getMyRequest", queryFilter);
    }

    @Override
    public List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter) {
        queryFilter.addParamsFilter("userId", userId);
        return queryByQueryFilter("getMyCompleted", queryFilter);
    }

    @Override
    public List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter) {
        queryFilter.addParamsFilter("userId", userId);
        return queryByQueryFilter("getMyDrafts", queryFilter);
    }

    @Override
    public List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter) {
        queryFilter.addParamsFilter("userId", userId);
        return queryByQueryFilter("getHandled", queryFilter);
    }

    /**
     * findCompleted and the paged queryCompleted(Map, Page) both run getCompleted, while
     * queryCompleted(String, QueryFilter) runs the separate getMyCompleted.
     */
    @Override
    public List<BpmInstPo> findCompleted(String userId) {
        return findByKey("getCompleted", userId);
    }

    @Override
    public List<BpmInstPo> findByDefKeyFormal(String defKey, String formal) {
        return findByKey("getByDefKeyFormal", b().a("defKey", defKey).a("formal", formal).p());
    }

    @Override
    public List<BpmInstPo> findByParentId(String parentInstId) {
        return findByKey("getByParentId", parentInstId);
    }

    @Override
    public List<BpmInstPo> findByDefId(String procDefId) {
        return findByKey("getListByDefId", procDefId);
    }

    /**
     * The Map-and-Page variants pass the caller's map straight through as the statement parameter.
     * This one runs getAllHandled, the same statement queryAllHandled runs with a QueryFilter.
     */
    @Override
    public List<BpmInstPo> queryHandled(Map<String, String> map, Page page) {
        return findByKey("getAllHandled", map, page);
    }


    @Override
    public List<BpmInstPo> queryCompleted(Map<String, String> map, Page page) {
        return findByKey("getCompleted", map, page);
    }


    @Override
    public List<BpmInstPo> queryRequest(Map<String, String> map, Page page) {
        return findByKey("getAllMyRequest", map, page);
    }


    @Override
    public List<BpmInstPo> queryDrafts(Map<String, String> map, Page page) {
        return findByKey("getMyDrafts", map, page);
    }

    @Override
    public BpmInstPo getHistoryByInstId(String instId) {
        return getByKey("getHistoryByBpmnInstId", instId);
    }

    @Override
    public BpmInstPo getInfoByBizKey(String bizKey) {
        return getByKey("getInfoByBizKey", bizKey);
    }

    @Override
    public BpmInstPo getHistoryByBizKey(String bizKey) {
        return getByKey("getHistoryByBizKey", bizKey);
    }

    @Override
    public List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter) {
        queryFilter.addParamsFilter("userId", userId);
        return queryByQueryFilter("getEndHandled", queryFilter);
    }

    /**
     * Returns RunningStatVO rows rather than entities, from the runningStatistics statement with
     * the filter as given. No user id is added.
     */
    @Override
    public List<RunningStatVO> queryRunningStat(QueryFilter queryFilter) {
        return findListByQueryFilter("runningStatistics", queryFilter);
    }

    /**
     * This method and findByDefKeyBizKey run the same getByDefKeyBizKey statement. This one
     * expects a single record and returns it as IBpmProcInst, while the other returns every
     * matching BpmInstPo.
     */
    @Override
    public IBpmProcInst getByDefKeyBizKey(String defKey, String bizKey) {
        return getByKey("getByDefKeyBizKey", b().a("defKey", defKey).a("bizKey", bizKey).p());
    }


    @Override
    public List<BpmInstPo> findByDefKeyBizKey(String defKey, String bizKey) {
        return findByKey("getByDefKeyBizKey", b().a("defKey", defKey).a("bizKey", bizKey).p());
    }

    @Override
    public List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter) {
        queryFilter.addParamsFilter("userId", userId);
        return queryByQueryFilter("getRevoke", queryFilter);
    }

    /**
     * Uses the filter as given, with no user restriction added by this method.
     */
    @Override
    public List<BpmInstPo> queryAllHandled(QueryFilter queryFilter) {
        return queryByQueryFilter("getAllHandled", queryFilter);
    }

}
