/*
 * Domain object for agent conditions. It is a prototype-scoped Spring bean, and init hands the
 * injected DAO to AbstractDomain so the inherited operations persist BpmAgentConditionPo records
 * keyed by String.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程代理条件 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmAgentCondition extends AbstractDomain<String, BpmAgentConditionPo> {

	@Resource
	private BpmAgentConditionDao bpmAgentConditionDao;

	@Override
	protected void init() {
		setDao(bpmAgentConditionDao);
	}
}
