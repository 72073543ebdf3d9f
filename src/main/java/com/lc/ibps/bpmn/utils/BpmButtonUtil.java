package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.service.SignService;
import com.lc.ibps.bpmn.helper.BpmButtonConfig;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <pre> 
 * 描述：任务可用的按钮：节点设置了按钮时用节点的按钮，否则用该类节点注册的默认按钮；
 * 会签节点的加签按钮（别名 addSign）只给有全部或加签特权的人员。
 * </pre>
 */
public class BpmButtonUtil {

	public static final String ADD_SIGN = "addSign";

	public static List<Button> getButtons(IBpmNodeDefine nodeDef, BpmTaskPo task, String userId, List<String> groupIds) {
		List<Button> buttons = new ArrayList<Button>();
		if (nodeDef == null) {
			return buttons;
		}
		List<Button> nodeButtons = nodeDef instanceof BaseNodeDefine ? ((BaseNodeDefine) nodeDef).getButtons() : null;
		if (BeanUtils.isNotEmpty(nodeButtons)) {
			buttons.addAll(nodeButtons);
		} else {
			buttons.addAll(BpmButtonConfig.getButtons(nodeDef.getType()));
		}
		if (nodeDef instanceof SignNodeDefine && !canAddSign((SignNodeDefine) nodeDef, task, userId, groupIds)) {
			for (Iterator<Button> it = buttons.iterator(); it.hasNext();) {
				if (ADD_SIGN.equals(it.next().getAlias())) {
					it.remove();
				}
			}
		}
		return buttons;
	}

	private static boolean canAddSign(SignNodeDefine signNodeDef, BpmTaskPo task, String userId, List<String> groupIds) {
		if (BeanUtils.isEmpty(signNodeDef.getPrivilegeList())) {
			return false;
		}
		Map<String, Object> variables = AppUtil.getBean(NatTaskService.class).getVariables(task.getTaskId());
		List<String> orgIds = groupIds == null ? new ArrayList<String>() : groupIds;
		List<PrivilegeMode> modes = AppUtil.getBean(SignService.class).getPrivilege(userId, orgIds, signNodeDef, variables, null);
		return modes.contains(PrivilegeMode.ALL) || modes.contains(PrivilegeMode.ALLOW_ADD_SIGN);
	}
}
