// Stand-in for the platform's org service API (users): implemented here by
// com.lc.ibps.org.stub.PartyUserServiceStub over the stub_party_* tables.
package com.lc.ibps.org.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * <pre> 
 * 描述：用户服务接口
 * </pre>
 */
public interface IPartyUserService {

	/** The user with this id; success with null data when there is none. */
	APIResult<PartyUserPo> get(String userId);

	/** The members of the party (org, position or role) with this id and type. */
	APIResult<List<DefaultPartyUserPo>> findByParty(String partyId, String partyType);

	/** The members of the role with this id. */
	APIResult<List<DefaultPartyUserPo>> findByRoleId(String roleId);
}
