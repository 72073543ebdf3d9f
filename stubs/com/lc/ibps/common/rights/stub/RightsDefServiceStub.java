// Stand-in for the platform's rights service: keeps the rights owners of each entity in
// stub_rights_def and resolves a user's rights through the org stand-in's group memberships.
package com.lc.ibps.common.rights.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.stub.JdbcServiceStub;
import com.lc.ibps.common.api.IRightsDefService;
import com.lc.ibps.common.rights.persistence.entity.RightsDefPo;
import com.lc.ibps.common.rights.vo.RightsVo;
import com.lc.ibps.org.api.IPartyGroupService;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@Service
public class RightsDefServiceStub extends JdbcServiceStub implements IRightsDefService {

	@Resource
	private IPartyGroupService partyGroupService;

	@Override
	public APIResult<List<Object>> buildCrossIds(String entityType, String userId) {
		APIResult<List<PartyUserGroupPo>> groups = partyGroupService.findByUserId(userId);
		if (groups.isFailed()) return APIResult.failure(groups.getCause());
		return call(() -> {
			List<Object> params = new ArrayList<Object>();
			StringBuilder sql = new StringBuilder("SELECT DISTINCT ENTITY_ID_ FROM stub_rights_def WHERE ENTITY_TYPE_ = ?"
					+ " AND (TYPE_ = ? OR (TYPE_ = ? AND RIGHTS_ID_ = ?)");
			params.add(entityType);
			params.add(RightsDefPo.TYPE_ALL);
			params.add(RightsDefPo.TYPE_EMPLOYEE);
			params.add(userId);
			for (PartyUserGroupPo group : groups.getData()) {
				sql.append(" OR (TYPE_ = ? AND RIGHTS_ID_ = ?)");
				params.add(group.getGroupType());
				params.add(group.getGroupId());
			}
			sql.append(") ORDER BY ENTITY_ID_");
			return new ArrayList<Object>(jdbcTemplate.queryForList(sql.toString(), String.class, params.toArray()));
		});
	}

	@Override
	public APIResult<List<RightsDefPo>> findByEntityTypeId(String entityType, String entityId) {
		return call(() -> jdbcTemplate.query("SELECT ID_, ENTITY_TYPE_, ENTITY_ID_, TYPE_, RIGHTS_ID_, RIGHTS_NAME_"
				+ " FROM stub_rights_def WHERE ENTITY_TYPE_ = ? AND ENTITY_ID_ = ? ORDER BY SN_", (rs, i) -> {
					RightsDefPo po = new RightsDefPo();
					po.setId(rs.getString("ID_"));
					po.setEntityType(rs.getString("ENTITY_TYPE_"));
					po.setEntityId(rs.getString("ENTITY_ID_"));
					po.setType(rs.getString("TYPE_"));
					po.setRightsId(rs.getString("RIGHTS_ID_"));
					po.setRightsName(rs.getString("RIGHTS_NAME_"));
					return po;
				}, entityType, entityId));
	}

	@Override
	public APIResult<Void> removeByTypeIds(String entityType, String[] entityIds) {
		return call(() -> {
			if (entityIds == null) return null;
			for (String entityId : entityIds) {
				jdbcTemplate.update("DELETE FROM stub_rights_def WHERE ENTITY_TYPE_ = ? AND ENTITY_ID_ = ?", entityType, entityId);
			}
			return null;
		});
	}

	/**
	 * The owner JSON is an array of {type, id, name}; "all" needs no id. An empty JSON leaves the
	 * entity without owners. A malformed owner fails the call and nothing is changed.
	 */
	@Override
	public APIResult<Void> saveVo(RightsVo vo) {
		return call(() -> {
			if (vo.getEntityId() == null || vo.getEntityId().isEmpty()) throw new IllegalArgumentException("rights entity id is empty");
			List<Object[]> rows = new ArrayList<Object[]>();
			String owner = vo.getRightsOwner();
			if (owner != null && !owner.trim().isEmpty()) {
				JSONArray array = JSONArray.fromObject(owner);
				for (int i = 0; i < array.size(); i++) {
					JSONObject json = array.getJSONObject(i);
					String type = json.optString("type", "");
					String id = json.has("id") ? json.getString("id") : null;
					String name = json.has("name") ? json.getString("name") : null;
					if (type.isEmpty()) throw new IllegalArgumentException("rights owner without type: " + json);
					if (!RightsDefPo.TYPE_ALL.equals(type) && (id == null || id.isEmpty()))
						throw new IllegalArgumentException("rights owner without id: " + json);
					rows.add(new Object[] { UUID.randomUUID().toString(), vo.getEntityType(), vo.getEntityId(), type, id, name, i });
				}
			}
			jdbcTemplate.update("DELETE FROM stub_rights_def WHERE ENTITY_TYPE_ = ? AND ENTITY_ID_ = ?", vo.getEntityType(), vo.getEntityId());
			if (!rows.isEmpty()) {
				jdbcTemplate.batchUpdate("INSERT INTO stub_rights_def (ID_, ENTITY_TYPE_, ENTITY_ID_, TYPE_, RIGHTS_ID_, RIGHTS_NAME_, SN_)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?)", rows);
			}
			return null;
		});
	}
}
