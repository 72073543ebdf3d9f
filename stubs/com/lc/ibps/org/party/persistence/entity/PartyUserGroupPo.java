// Stand-in for the platform's org entity: one membership of a user in a party (row of
// stub_party_user_group), as returned by the stand-in org service.
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre> 
 * 描述：用户所属组 实体对象
 * </pre>
 */
public class PartyUserGroupPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String userId;
	protected String groupId;
	/** org | position | role */
	protected String groupType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
}
