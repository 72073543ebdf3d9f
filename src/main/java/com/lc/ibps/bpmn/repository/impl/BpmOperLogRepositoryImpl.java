/*
 * Repository for process instance operation log records: it creates BpmOperLog domain objects
 * bound to BpmOperLogPo data and gives BpmOperLogQueryDao to AbstractRepository for its queries.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmOperLog;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmOperLogRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程实例操作日志 Repository接口实现类
 */
@Repository
public class BpmOperLogRepositoryImpl extends AbstractRepository<String, BpmOperLogPo, BpmOperLog> implements BpmOperLogRepository {

    @Resource
    private BpmOperLogQueryDao bpmOperLogQueryDao;

    /**
     * Gets BpmOperLog through AppUtil.getBean and binds a fresh, empty BpmOperLogPo as its data.
     */
    @Override
    public BpmOperLog newInstance() {
        BpmOperLogPo po = new BpmOperLogPo();
        BpmOperLog bpmOperLog = AppUtil.getBean(BpmOperLog.class);

        bpmOperLog.setData(po);
        return bpmOperLog;
    }

    /**
     * Binds the caller's po instead of a new one.
     */
    @Override
    public BpmOperLog newInstance(BpmOperLogPo po) {
        BpmOperLog bpmOperLog = AppUtil.getBean(BpmOperLog.class);
        bpmOperLog.setData(po);

        return bpmOperLog;
    }

    @Override
    protected IQueryDao<String, BpmOperLogPo> getQueryDao() {
        return this.bpmOperLogQueryDao;
    }

}
