/*
 * Domain object for the process definitions an agent setting covers. It is a prototype-scoped
 * bean, and init binds BpmAgentDefDao so the inherited AbstractDomain operations read and write
 * BpmAgentDefPo records.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程代理的流程定义 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmAgentDef extends AbstractDomain<String, BpmAgentDefPo> {

	@Resource
	private BpmAgentDefDao bpmAgentDefDao;

	@Override
	protected void init() {
		setDao(bpmAgentDefDao);
	}
}
