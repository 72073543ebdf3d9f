/*
 * Builds a sign node definition in two stages. First the inherited user-task handling fills in
 * base data, sub-forms, variables and jump rules. Then the node's sign setting is read from the
 * flow element and turned into a sign rule and a list of privilege items. Each stage returns early
 * when its part of the setting is absent, so the matching field on the definition is not set.
 */
package com.lc.ibps.bpmn.core.engine.def.handler.node.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.constant.VoteType;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.bpm.SignSetting;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class SignTaskHandler extends UserTaskHandler {

	@Override
	public void handleNode(BaseNodeDefine nodeDefine, FlowElement flowElement) {
		super.handleNode(nodeDefine, flowElement);

		// The parent already cast the definition to a user task definition; here it must also be a
		// SignNodeDefine or the cast throws ClassCastException.
		SignNodeDefine signNodeDefine = (SignNodeDefine) nodeDefine;
		handleSignRule(signNodeDefine, flowElement);
	}

	// 处理会签规则
	private void handleSignRule(SignNodeDefine signNodeDefine, FlowElement flowElement) {
		// The same setting object is passed to both steps, and each step checks it for emptiness
		// itself.
		SignSetting setting = BpmnXmlUtil.getSignSetting(flowElement);

		// 处理投票规则
		handleRule(signNodeDefine, setting);

		// 处理权限配置
		handlePrivilege(signNodeDefine, setting);
	}

	private void handleRule(SignNodeDefine signNodeDefine, SignSetting setting) {
		if (BeanUtils.isEmpty(setting)) {
			return;
		}

		SignSetting.SignRule signRule = setting.getSignRule();
		if (BeanUtils.isEmpty(signRule)) {
			return;
		}
		// Each XML enum is converted to the matching API enum through its string key, so both enum
		// sets must share the same keys.
		DecideType decideType = DecideType.fromKey(signRule.getDecideType().value());
		VoteType voteType = VoteType.fromKey(signRule.getVoteType().value());
		FollowMode followMode = FollowMode.fromKey(signRule.getFollowMode().value());

		// The vote amount is copied as given; the sign rule decides how it is combined with the
		// vote type.
		SignRule sign = new SignRule(decideType, voteType, followMode, signRule.getVoteAmount());
		signNodeDefine.setSignRule(sign);
	}

	private void handlePrivilege(SignNodeDefine signNodeDefine, SignSetting setting) {
		if (BeanUtils.isEmpty(setting)) {
			return;
		}
		if (setting.getPrivilege() == null) {
			return;
		}
		List<SignSetting.Privilege.Item> items = setting.getPrivilege().getItem();
		if (BeanUtils.isEmpty(items)) {
			return;
		}
		List<PrivilegeItem> privilegeList = new ArrayList<PrivilegeItem>();

		// One privilege item is added per XML item, even when its members cannot be parsed.
		for (SignSetting.Privilege.Item item : items) {
			PrivilegeItem priItem = new PrivilegeItem();
			priItem.setPrivilegeMode(PrivilegeMode.fromKey(item.getMode().value()));
			Object members = item.getMembers();

			// Members are held as untyped XML content; only a DOM Element is parsed into user
			// rules, and any other value leaves the item without them.
			if (members instanceof Element) {
				handlePrivilegeItem(priItem, (Element) members);
			}

			privilegeList.add(priItem);
		}

		signNodeDefine.setPrivilegeList(privilegeList);
	}

	private void handlePrivilegeItem(PrivilegeItem priItem, Element elMembers) {
		// An element with no child nodes leaves the user rule list unset instead of parsing it
		// into an empty one.
		if (elMembers.getChildNodes() != null && elMembers.getChildNodes().getLength() != 0) {
			List<UserAssignRule> assignRules = UserAssignRuleParser.parse(elMembers);
			priItem.setUserRuleList(assignRules);
		}
	}

}
