/*
 * Domain object for the parameters of triggered processes. It is a prototype-scoped bean, and init
 * binds BpmTrigerParamDao so the inherited AbstractDomain operations persist BpmTrigerParamPo
 * records.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：触发流程参数 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmTrigerParam extends AbstractDomain<String, BpmTrigerParamPo> {

	@Resource
	private BpmTrigerParamDao bpmTrigerParamDao;

	@Override
	protected void init() {
		setDao(bpmTrigerParamDao);
	}
}
