// Stand-in for the platform's org service (party entities): reads the orgs, positions and roles a
// user (given by account) belongs to from stub_party_entity / stub_party_user_group.
package com.lc.ibps.org.stub;

import java.util.List;

import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.stub.JdbcServiceStub;
import com.lc.ibps.org.api.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

@Service
public class PartyEntityServiceStub extends JdbcServiceStub implements IPartyEntityService {

	@Override
	public APIResult<List<PartyEntityPo>> findByAccount(String account) {
		return call(() -> jdbcTemplate.query("SELECT e.ID_, e.NAME_, e.PARTY_TYPE_ FROM stub_party_entity e"
				+ " JOIN stub_party_user_group g ON g.GROUP_ID_ = e.ID_"
				+ " JOIN stub_party_user u ON u.ID_ = g.USER_ID_"
				+ " WHERE u.ACCOUNT_ = ? ORDER BY e.ID_", (rs, i) -> {
					PartyEntityPo po = new PartyEntityPo();
					po.setId(rs.getString("ID_"));
					po.setName(rs.getString("NAME_"));
					po.setPartyType(rs.getString("PARTY_TYPE_"));
					return po;
				}, account));
	}
}
