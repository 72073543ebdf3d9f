package com.lc.ibps.bpmn.utils;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

/**
 * <pre>
 * 描述：参与者（人员、组织、岗位、角色）工具。
 * </pre>
 */
public class PartyUtil {

	/** 人员类型的参与者 */
	public static final String PARTY_USER = "employee";

	private PartyUtil() {
	}

	/**
	 * 参与者的 JSON 表示，例如 {"id":"1","type":"employee"}（审批记录的候选人列表由它组成）。
	 */
	public static String getPartyStr(String id, String type) {
		JSONObject json = new JSONObject();
		json.put("id", id == null ? "" : id);
		json.put("type", type == null ? "" : type);
		return json.toString();
	}

	/**
	 * 参与者（组织、岗位、角色等）的ID列表，顺序不变，忽略空值和重复值。
	 */
	public static List<String> partyToGroupId(List<PartyEntity> partyEntities) {
		List<String> groupIds = new ArrayList<String>();
		if (partyEntities == null) {
			return groupIds;
		}
		for (PartyEntity entity : partyEntities) {
			if (entity instanceof AbstractPo) {
				Object id = ((AbstractPo<?>) entity).getId();
				if (id != null && !groupIds.contains(id.toString())) {
					groupIds.add(id.toString());
				}
			}
		}
		return groupIds;
	}
}
