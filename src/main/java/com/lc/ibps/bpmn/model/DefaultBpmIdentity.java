/*
 * Represents one process participant as an id, a name, a type and an optional groupType.
 * getIdentityByUserId builds an employee identity and looks up its display name through
 * IPartyUserService. The name plays no part in equals or hashCode, so two identities that differ
 * only in name are equal and collapse into one entry in a Set or Map.
 */
package com.lc.ibps.bpmn.model;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.io.Serializable;
import java.util.Objects;

/**
 * <pre>
 * 描述：流程执行人身份：人员（type=employee）或组织/岗位/角色（type=party，groupType 为参与者类型）。
 * 作为流程变量保存（如 assignee、signUsers_），因此可序列化；相等性按 id、type、groupType 判断。
 * </pre>
 */
public class DefaultBpmIdentity implements BpmIdentity, Serializable {

	/**
	 * A fixed serialVersionUID, so field changes can break the reading of identities already
	 * stored as process variables.
	 */
	private static final long serialVersionUID = 1L;

	public static final String TYPE_EMPLOYEE = "employee";

	private String id;
	private String name;
	private String type;
	private String groupType;

	public DefaultBpmIdentity() {
	}

	public DefaultBpmIdentity(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	/**
	 * 用户对应的人员身份；名称取自组织服务中的用户全名（查不到时为空）。
	 */
	public static BpmIdentity getIdentityByUserId(String userId) {
		String name = null;
		// A null or empty userId skips the lookup and yields an identity with that id and a null
		// name.
		if (StringUtil.isNotEmpty(userId)) {
			APIResult<PartyUserPo> result = AppUtil.getBean(IPartyUserService.class).get(userId);
			// A null result, an unsuccessful result or missing data each leave the name null
			// rather than throwing.
			if (result != null && result.isSuccess() && result.getData() != null) {
				name = result.getData().getFullname();
			}
		}
		return new DefaultBpmIdentity(userId, name, TYPE_EMPLOYEE);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getGroupType() {
		return groupType;
	}

	@Override
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Any BpmIdentity implementation is accepted and compared through its getters, so the
		// other object's name is ignored as well.
		if (!(obj instanceof BpmIdentity)) {
			return false;
		}
		BpmIdentity other = (BpmIdentity) obj;
		return Objects.equals(id, other.getId()) && Objects.equals(type, other.getType())
				&& Objects.equals(groupType, other.getGroupType());
	}

	@Override
	public int hashCode() {
		// The hash covers the same three fields that equals compares, which keeps the two
		// consistent for hash-based collections.
		return Objects.hash(id, type, groupType);
	}

	@Override
	public String toString() {
		return "DefaultBpmIdentity [id=" + id + ", name=" + name + ", type=" + type + ", groupType=" + groupType + "]";
	}
}
