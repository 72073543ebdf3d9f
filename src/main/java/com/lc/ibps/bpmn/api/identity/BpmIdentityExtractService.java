/*
 * Expands flow identities into a deduplicated, ordered list of user maps. Each identity is
 * resolved through the injected user service: a person identity by a single lookup, a role by a
 * role query, and any other group by a party query. Results collect in an insertion-ordered map,
 * so the first identity that yields a user fixes that user's position. Any unsuccessful service
 * result aborts the whole call with BaseException.
 */
package com.lc.ibps.bpmn.api.identity;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：把流程身份（人员、组织/岗位/角色等）展开为用户。
 * </pre>
 */
@Service
public class BpmIdentityExtractService {

	/** 人员身份的类型。 */
	private static final String TYPE_EMPLOYEE = "employee";
	/** 组（组织、岗位、角色）身份的类型，组的类型在 groupType 中。 */
	private static final String TYPE_PARTY = "party";
	/**
	 * A group type equal to this value goes to the role query; every other group type goes to the
	 * party query.
	 */
	private static final String PARTY_ROLE = "role";

	@Resource
	private IPartyUserService partyUserService;

	/**
	 * 把身份展开为用户，每个用户一个Map：id（用户ID）、name（姓名）、account（账号）、type（employee）。
	 * 人员身份取其用户（用户服务中没有的用户不算执行人，被略过）；组身份取组内的全部用户，
	 * 组的类型取 groupType，没有时取 type（类型为 party 而没有 groupType 时不限组的类型）；
	 * 角色按角色查。结果按身份顺序、以用户ID去重。
	 * 用户服务调用失败时抛出 BaseException。
	 *
	 * @param identityList 身份列表，可为null
	 * @return 用户列表，没有时为空列表
	 */
	public List<Map<String, String>> extractUser(List<BpmIdentity> identityList) {
		// Keyed by user ID and insertion-ordered: the first occurrence keeps its place and later
		// duplicates are ignored. For example, [employee u1, org o1 with u1 and u2] yields u1 then
		// u2.
		Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
		if (identityList == null) {
			return new ArrayList<Map<String, String>>();
		}
		for (BpmIdentity identity : identityList) {
			if (identity == null || isEmpty(identity.getId())) {
				continue;
			}
			if (TYPE_EMPLOYEE.equals(identity.getType())) {
				// Person entries are keyed by the identity's own ID, so a repeated person identity
				// costs no second service call.
				if (users.containsKey(identity.getId())) {
					continue;
				}
				PartyUserPo user = check(partyUserService.get(identity.getId()));
				if (user != null) {
					users.put(identity.getId(), toMap(user.getUserId(), user.getFullname(), user.getAccount()));
				}
				continue;
			}
			// Example: type "party" with empty groupType gives "party", which queries with a null
			// type filter; type "org" with no groupType queries members of type "org".
			String groupType = isEmpty(identity.getGroupType()) ? identity.getType() : identity.getGroupType();
			List<DefaultPartyUserPo> members = PARTY_ROLE.equals(groupType)
					? check(partyUserService.findByRoleId(identity.getId()))
					: check(partyUserService.findByParty(identity.getId(), TYPE_PARTY.equals(groupType) ? null : groupType));
			if (members == null) {
				continue;
			}
			for (DefaultPartyUserPo member : members) {
				if (!users.containsKey(member.getUserId())) {
					users.put(member.getUserId(), toMap(member.getUserId(), member.getFullname(), member.getAccount()));
				}
			}
		}
		return new ArrayList<Map<String, String>>(users.values());
	}

	/**
	 * Returns the payload of a successful result, which may be null; callers treat null as
	 * "nothing found".
	 */
	private static <T> T check(APIResult<T> result) {
		if (!result.isSuccess()) {
			throw new BaseException(result.getCause());
		}
		return result.getData();
	}

	/**
	 * Builds a new map for each user, and its type is always employee, even for group members.
	 */
	private static Map<String, String> toMap(String id, String name, String account) {
		Map<String, String> user = new HashMap<String, String>();
		user.put("id", id);
		user.put("name", name);
		user.put("account", account);
		user.put("type", TYPE_EMPLOYEE);
		return user;
	}

	/**
	 * Only null or zero length counts as empty; a blank string of spaces is treated as a real ID.
	 */
	private static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}
}
