/*
 * Manages links between process instances and business records. Creation fills in a default form
 * identifier, and deletion removes links by the business key and form identifier taken from the
 * current data.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelDao;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope(value = "prototype")
public class BpmBusRel extends AbstractDomain<String, BpmBusRelPo> {
	@Resource
	private BpmBusRelDao bpmBusRelDao;
	@Resource
	private BpmBusRelQueryDao bpmBusRelQueryDao;

	protected void init() {
		setDao(bpmBusRelDao);
	}

	@Override
	public void create() {
		BpmBusRelPo entity = getData();
		// A missing or empty form identifier is replaced with the TABLE_UNCREATED marker before
		// the insert.
		if (StringUtil.isEmpty(entity.getFormIdentify())) {
			entity.setFormIdentify("TABLE_UNCREATED");
		}
		super.create();
	}

	public void delByBusKey(boolean isNumber) {
		String businessKey = getData().getBusinesskey();
		String formIdentity = getData().getFormIdentify();
		bpmBusRelDao.delByBusKey(businessKey, formIdentity);
	}
}
