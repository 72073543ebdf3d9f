// Stand-in for the platform's org service (group memberships): reads a user's memberships in orgs,
// positions and roles from stub_party_user_group.
package com.lc.ibps.org.stub;

import java.util.List;

import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.stub.JdbcServiceStub;
import com.lc.ibps.org.api.IPartyGroupService;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

@Service
public class PartyGroupServiceStub extends JdbcServiceStub implements IPartyGroupService {

	@Override
	public APIResult<List<PartyUserGroupPo>> findByUserId(String userId) {
		return call(() -> jdbcTemplate.query("SELECT g.ID_, g.USER_ID_, g.GROUP_ID_, e.PARTY_TYPE_"
				+ " FROM stub_party_user_group g JOIN stub_party_entity e ON e.ID_ = g.GROUP_ID_"
				+ " WHERE g.USER_ID_ = ? ORDER BY g.GROUP_ID_", (rs, i) -> {
					PartyUserGroupPo po = new PartyUserGroupPo();
					po.setId(rs.getString("ID_"));
					po.setUserId(rs.getString("USER_ID_"));
					po.setGroupId(rs.getString("GROUP_ID_"));
					po.setGroupType(rs.getString("PARTY_TYPE_"));
					return po;
				}, userId));
	}
}
