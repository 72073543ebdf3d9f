/*
 * Saves an agent record together with its definition and condition child rows, deletes agents with
 * their children, and toggles the enabled flag. Its DAOs are looked up from the application
 * context in init, and the main DAO is registered as the base DAO. saveCascade saves the parent
 * first, so its id exists before the children point to it.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope(value = "prototype")
public class BpmAgent extends AbstractDomain<String, BpmAgentPo> {

	private BpmAgentDao bpmAgentDao = null;
	private BpmAgentQueryDao bpmAgentQueryDao = null;
	private BpmAgentDefDao bpmAgentDefDao = null;
	private BpmAgentConditionDao bpmAgentConditionDao = null;

	protected void init() {
		bpmAgentDao = AppUtil.getBean(BpmAgentDao.class);
		bpmAgentQueryDao = AppUtil.getBean(BpmAgentQueryDao.class);
		bpmAgentDefDao = AppUtil.getBean(BpmAgentDefDao.class);
		bpmAgentConditionDao = AppUtil.getBean(BpmAgentConditionDao.class);

		setDao(bpmAgentDao);
	}

	@Override
	protected void onSave() {
		// When an id is already set, the record is marked new only if the query finds no row with
		// that id.
		if (BeanUtils.isNotEmpty(getId())) {
			setNewFlag(BeanUtils.isEmpty(bpmAgentQueryDao.get(getId())));
		}
	}

	public void saveCascade() {
		this.save();
		// With the delete flag set, existing child rows are cleared, so the lists below replace
		// them instead of adding to them.
		if (getData().isDelBeforeSave()) {
			bpmAgentDefDao.deleteByMainId(getId());
			bpmAgentConditionDao.deleteByMainId(getId());
		}
		if (BeanUtils.isNotEmpty(getData().getBpmAgentDefPoList())) {
			for (BpmAgentDefPo bpmAgentDefPo : getData().getBpmAgentDefPoList()) {
				bpmAgentDefPo.setAgentId(getId());
				bpmAgentDefDao.create(bpmAgentDefPo);
			}
		}
		if (BeanUtils.isNotEmpty(getData().getBpmAgentConditionPoList())) {
			for (BpmAgentConditionPo bpmAgentConditionPo : getData().getBpmAgentConditionPoList()) {
				bpmAgentConditionPo.setAgentId(getId());
				bpmAgentConditionDao.create(bpmAgentConditionPo);
			}
		}
	}

	public void deleteByIdsCascade(String[] ids) {
		// For each id, the child rows are removed before the parent rows are deleted together
		// after the loop.
		for (String id : ids) {
			bpmAgentDefDao.deleteByMainId(id);
			bpmAgentConditionDao.deleteByMainId(id);
		}
		deleteByIds(ids);
	}

	public void setEnable(String id, String isEnabled) {
		BpmAgentPo po = bpmAgentQueryDao.get(id);
		po.setIsEnabled(isEnabled);
		this.setData(po);
		this.update();
	}
}
