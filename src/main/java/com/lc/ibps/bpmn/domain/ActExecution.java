/*
 * Purges the engine-side records of process instances. Variables, candidates, tasks and event
 * subscriptions are deleted first, then the executions found by walking child executions, then the
 * history rows, all through the execution DAO. It can also delete the executions of the nodes
 * behind a target node in one instance. The class is transactional and prototype-scoped, and init
 * registers the injected execution DAO as the base DAO.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings({"rawtypes", "unchecked"})
@Transactional
@Scope("prototype")
public class ActExecution extends AbstractDomain<String, ActExecutionPo> {
    @Resource
    private ActExecutionQueryDao actExecutionQueryDao;
    @Resource
    private ActExecutionDao actExecutionDao;
    @Resource
    private BpmInstQueryDao bpmInstQueryDao;
    @Resource
    private BpmExecRepository bpmExecRepository;

    protected void init() {
        setDao(actExecutionDao);
    }

    public void delByInstList(List<String> instList) {
        if (BeanUtils.isEmpty(instList)) return;
        actExecutionDao.delVarsByInstList(instList);
        actExecutionDao.delCandidateByInstList(instList);
        actExecutionDao.delTaskByByInstList(instList);
        actExecutionDao.delEventSubByInstList(instList);

        // Executions are deleted after the rows that refer to them. getExecutionCascade reorders
        // and extends instList in place and returns that same list, so the history deletes below
        // run on the enlarged list.
        List<String> allActList = getExecutionCascade(instList);
        delExecutionByInstList(allActList);

        actExecutionDao.delHiVarByInstList(instList);
        actExecutionDao.delHiCandidateByInstList(instList);
        actExecutionDao.delHiTaskByInstList(instList);
        actExecutionDao.delHiActInstByInstList(instList);
        actExecutionDao.delHiProcinstByInstList(instList);
    }

    private void delExecutionByInstList(List<String> allActList) {
        if (BeanUtils.isNotEmpty(allActList)) {
            for (String id : allActList) {
                actExecutionDao.delete(id);
            }
        }
    }

    // Recursively gathers ids. It queries the ids linked to instList, drops those already present,
    // recurses on the rest, merges the deeper results into instList and sorts it in descending
    // order. It returns null for empty input. Example: [a] gives [a,b], and the recursion on [b]
    // returns [b], so the result is [b,a].
    private List<String> getExecutionCascade(List<String> instList) {
        if (BeanUtils.isEmpty(instList)) return null;

        List<String> rsList = actExecutionQueryDao.getByInstList(instList);
        if (BeanUtils.isNotEmpty(rsList)) {
            rsList.removeAll(instList);
        }

        List<String> rsListTmp = getExecutionCascade(rsList);

        if (BeanUtils.isNotEmpty(rsListTmp)) {
            instList.removeAll(rsListTmp);
            instList.addAll(rsListTmp);
        }

        Collections.sort(instList);
        Collections.reverse(instList);

        return instList;
    }

    public void delByInstIdExecNodeId(String procInstId, String targetNodeId, String notIncludeExecuteIds) {
        BpmInstPo instPo = bpmInstQueryDao.get(procInstId);
        if (BeanUtils.isEmpty(instPo)) return;

        // Only executions of the nodes behind targetNodeId are removed, keyed by the engine
        // instance id stored on the instance record. Nothing is deleted when the instance or those
        // nodes are missing.
        List<String> nodeIds = bpmExecRepository.findBehandNodeIds(null, procInstId, targetNodeId, true);

        if (BeanUtils.isEmpty(nodeIds)) return;

        actExecutionDao.delByInstIdExecNodeId(instPo.getBpmnInstId(), nodeIds, notIncludeExecuteIds);
    }
}
