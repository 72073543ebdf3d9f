// Stand-in for the platform's org service API (party entities): implemented here by
// com.lc.ibps.org.stub.PartyEntityServiceStub over the stub_party_* tables.
package com.lc.ibps.org.api;

import java.util.List;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * <pre> 
 * 描述：参与者服务接口
 * </pre>
 */
public interface IPartyEntityService {

	/** The parties (org, position, role) the user with this account belongs to. */
	APIResult<List<PartyEntityPo>> findByAccount(String account);
}
