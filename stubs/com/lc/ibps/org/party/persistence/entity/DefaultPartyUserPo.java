// Stand-in for the platform's org entity: a user as listed among the members of a party (org,
// position, role) by the stand-in org service.
package com.lc.ibps.org.party.persistence.entity;

/**
 * <pre> 
 * 描述：组织成员用户 实体对象
 * </pre>
 */
public class DefaultPartyUserPo extends PartyUserPo {

	private static final long serialVersionUID = 1L;
}
