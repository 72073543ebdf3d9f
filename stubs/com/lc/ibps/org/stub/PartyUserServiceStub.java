// Stand-in for the platform's org service (users): keeps users and their super flag in
// stub_party_user and looks up the members of a party through stub_party_user_group.
package com.lc.ibps.org.stub;

import java.util.List;
import java.util.function.Supplier;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.stub.JdbcServiceStub;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * Answers user lookups with JDBC queries on stub_party_user, each passed to call; findByRoleId is
 * findByParty with type "role", and a null or empty type matches any party.
 */
@Service
public class PartyUserServiceStub extends JdbcServiceStub implements IPartyUserService {

	private static final String COLUMNS = "u.ID_, u.ACCOUNT_, u.FULLNAME_, u.IS_SUPER_";

	private static <T extends PartyUserPo> RowMapper<T> mapper(Supplier<T> factory) {
		return (rs, i) -> {
			T po = factory.get();
			po.setId(rs.getString("ID_"));
			po.setAccount(rs.getString("ACCOUNT_"));
			po.setFullname(rs.getString("FULLNAME_"));
			po.setSuper(rs.getBoolean("IS_SUPER_"));
			return po;
		};
	}

	@Override
	public APIResult<PartyUserPo> get(String userId) {
		return call(() -> {
			List<PartyUserPo> list = jdbcTemplate.query("SELECT " + COLUMNS + " FROM stub_party_user u WHERE u.ID_ = ?",
					mapper(PartyUserPo::new), userId);
			return list.isEmpty() ? null : list.get(0);
		});
	}

	/**
	 * An empty party type matches a party of any type.
	 */
	@Override
	public APIResult<List<DefaultPartyUserPo>> findByParty(String partyId, String partyType) {
		return call(() -> jdbcTemplate.query("SELECT " + COLUMNS + " FROM stub_party_user u"
				+ " JOIN stub_party_user_group g ON g.USER_ID_ = u.ID_"
				+ " JOIN stub_party_entity e ON e.ID_ = g.GROUP_ID_"
				+ " WHERE e.ID_ = ? AND (? IS NULL OR ? = '' OR e.PARTY_TYPE_ = ?) ORDER BY u.ID_",
				mapper(DefaultPartyUserPo::new), partyId, partyType, partyType, partyType));
	}

	@Override
	public APIResult<List<DefaultPartyUserPo>> findByRoleId(String roleId) {
		return findByParty(roleId, "role");
	}
}
