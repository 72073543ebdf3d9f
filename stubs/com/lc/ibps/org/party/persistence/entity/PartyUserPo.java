// Stand-in for the platform's org entity: a party user (row of stub_party_user: id, account, full
// name, super flag), as returned by the stand-in org service.
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre> 
 * 描述：用户 实体对象
 * </pre>
 */
public class PartyUserPo extends AbstractPo<String> implements User {

	private static final long serialVersionUID = 1L;

	protected String account;
	protected String fullname;
	protected boolean isSuper;

	@Override
	public String getUserId() {
		return getId();
	}

	@Override
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	@Override
	public boolean isSuper() {
		return isSuper;
	}

	public void setSuper(boolean isSuper) {
		this.isSuper = isSuper;
	}
}
