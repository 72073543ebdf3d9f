/*
 * Domain object for stored BPMN XML records. It is a prototype-scoped bean, and init binds
 * BpmDefineXmlDao so the inherited AbstractDomain operations persist BpmDefineXmlPo records.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程定义XML 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmDefineXml extends AbstractDomain<String, BpmDefineXmlPo> {

	@Resource
	private BpmDefineXmlDao bpmDefineXmlDao;

	@Override
	protected void init() {
		setDao(bpmDefineXmlDao);
	}
}
