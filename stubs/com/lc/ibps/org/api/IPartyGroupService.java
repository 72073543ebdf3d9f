// Stand-in for the platform's org service API (group memberships): implemented here by
// com.lc.ibps.org.stub.PartyGroupServiceStub over the stub_party_* tables.
package com.lc.ibps.org.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

/**
 * <pre> 
 * 描述：用户组服务接口
 * </pre>
 */
public interface IPartyGroupService {

	/** The memberships (org, position, role) of the user with this id. */
	APIResult<List<PartyUserGroupPo>> findByUserId(String userId);
}
