// Stand-in for the platform's org entity: a party (org, position or role; row of
// stub_party_entity), as returned by the stand-in org service.
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre> 
 * 描述：参与者（组织、岗位、角色） 实体对象
 * </pre>
 */
public class PartyEntityPo extends AbstractPo<String> implements PartyEntity {

	private static final long serialVersionUID = 1L;

	protected String name;
	/** org | position | role */
	protected String partyType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}
}
