/*
 * Domain object for process operation log entries. It is a prototype-scoped bean, and init binds
 * BpmOperLogDao so the inherited AbstractDomain operations persist BpmOperLogPo records.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程操作日志 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmOperLog extends AbstractDomain<String, BpmOperLogPo> {

	@Resource
	private BpmOperLogDao bpmOperLogDao;

	@Override
	protected void init() {
		setDao(bpmOperLogDao);
	}
}
