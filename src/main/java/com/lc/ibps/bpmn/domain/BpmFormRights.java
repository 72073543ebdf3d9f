/*
 * Domain object for form permission settings. It is a prototype-scoped bean, and init binds
 * BpmFormRightsDao so the inherited AbstractDomain operations persist BpmFormRightsPo records.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmFormRightsDao;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：表单权限 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmFormRights extends AbstractDomain<String, BpmFormRightsPo> {

	@Resource
	private BpmFormRightsDao bpmFormRightsDao;

	@Override
	protected void init() {
		setDao(bpmFormRightsDao);
	}
}
