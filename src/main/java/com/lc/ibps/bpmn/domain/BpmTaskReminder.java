/*
 * Replaces a process definition's reminder settings node by node. For each node the stored
 * reminders are deleted, then each reminder the node defines is inserted.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.model.node.IReminderDef;
import com.lc.ibps.bpmn.model.setting.BpmDefineNode;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：BPM_TASK_REMINDER 领域对象
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmTaskReminder extends AbstractDomain<String, BpmTaskReminderPo> {
	private BpmTaskReminderDao bpmTaskReminderDao = null;


	@Override
	protected void init() {
		this.bpmTaskReminderDao = AppUtil.getBean(BpmTaskReminderDao.class);
		setDao(this.bpmTaskReminderDao);
	}

	public void save(String defId, List<BpmDefineNode> nodes) {

		List<IReminderDef> reminders = null;
		for (BpmDefineNode node : nodes) {
			reminders = node.getReminders();
			// The delete runs before the empty check, so a node with no reminders ends up with
			// none stored.
			bpmTaskReminderDao.deleteByProcNodeId(defId, node.getId());
			if (BeanUtils.isEmpty(reminders)) {
				continue;
			}

			for (IReminderDef reminder : reminders) {
				// Each definition is cast to the persistence type, so a reminder that is not a
				// BpmTaskReminderPo throws ClassCastException.
				bpmTaskReminderDao.create((BpmTaskReminderPo)  reminder);
			}
		}
	}

}
