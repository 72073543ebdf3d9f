/*
 * Turns one user-rule item into identities and converts it between designer JSON, a bpm:calc XML
 * element and XML text. A define built by parseJson or parseElement is stored through
 * setBpmPluginDefine, then read back through getDefine by getPluginXml and query, and both yield
 * nothing when there is no define or no type. query builds user identities straight from ids,
 * reads users from a process variable, or for other types returns the group itself or, with
 * extract on, the users the party user service finds under it.
 */
package com.lc.ibps.bpmn.plugin.core.context;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.plugin.core.define.UserCalcPluginDefine;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.w3c.dom.Element;

/**
 * <pre> 
 * 描述：人员计算插件上下文（用户规则中的一项，XML 为 bpm:calc）。
 * 组织、岗位、角色不抽取时得到参与者身份（type、groupType 为参与者类型），抽取时得到其下人员。
 * </pre>
 */
public class UserCalcPluginContext extends AbstractBpmPluginContext {

	private static final long serialVersionUID = 1L;

	public static final String TYPE_USER = "user";
	public static final String TYPE_VAR = "var";

	@Override
	public String getPluginType() {
		return "userCalc";
	}

	@Override
	public String getNamespace() {
		return BPM_NS;
	}

	public UserCalcPluginDefine getDefine() {
		return (UserCalcPluginDefine) getBpmPluginDefine();
	}

	@Override
	public IBpmPluginDefine parseJson(String json) {
		// Blank or whitespace-only text gives null rather than a define; any other text must be a
		// JSON object, which the JSONObject overload reads.
		return json == null || json.trim().isEmpty() ? null : parseJson(JSONObject.fromObject(json));
	}

	/** {"type":"user","logic":"or","ids":"u1,u2","names":"张三,李四","var":"","extract":false} */
	public UserCalcPluginDefine parseJson(JSONObject json) {
		UserCalcPluginDefine define = new UserCalcPluginDefine();
		define.setType(json.optString("type", null));
		define.setLogic(json.optString("logic", null));
		define.setIds(json.optString("ids", null));
		define.setNames(json.optString("names", null));
		define.setVar(json.optString("var", null));
		define.setExtract(json.optBoolean("extract", false));
		return define;
	}

	@Override
	public IBpmPluginDefine parseElement(Element element) {
		UserCalcPluginDefine define = new UserCalcPluginDefine();
		define.setType(attr(element, "type"));
		define.setLogic(attr(element, "logic"));
		define.setIds(attr(element, "ids"));
		define.setNames(attr(element, "names"));
		define.setVar(attr(element, "var"));
		// Only the exact text true turns extraction on; True, 1 or a missing attribute all leave
		// it off.
		define.setExtract("true".equals(attr(element, "extract")));
		return define;
	}

	@Override
	public String getPluginXml() {
		UserCalcPluginDefine define = getDefine();
		if (define == null || define.getType() == null) {
			return "";
		}
		// Each element declares the bpm prefix itself so the fragment stands alone; null
		// attributes are left out but extract is always written, e.g. type user, ids u1 gives
		// bpm:calc with type user, logic or, ids u1, extract false.
		StringBuilder sb = new StringBuilder("<bpm:calc xmlns:bpm=\"").append(BPM_NS).append("\"");
		append(sb, "type", define.getType());
		append(sb, "logic", define.getLogic());
		append(sb, "ids", define.getIds());
		append(sb, "names", define.getNames());
		append(sb, "var", define.getVar());
		append(sb, "extract", String.valueOf(define.isExtract()));
		return sb.append("/>").toString();
	}

	/**
	 * The identities this item gives for the session's variables.
	 */
	public List<BpmIdentity> query(BpmUserCalcPluginSession session) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		UserCalcPluginDefine define = getDefine();
		if (define == null || define.getType() == null) {
			return list;
		}
		String type = define.getType();
		// A var item reads the variable named by define.getVar; a null session, null variables or
		// an unset variable give an empty list.
		if (TYPE_VAR.equals(type)) {
			Map<String, Object> vars = session == null ? null : session.getVariables();
			addVarUsers(list, vars == null ? null : vars.get(define.getVar()));
			return list;
		}
		// Ids and names are paired by position after blank entries are dropped; a missing name
		// becomes null, e.g. ids u1,u2 with names A gives u1 named A and u2 with no name.
		String[] ids = split(define.getIds());
		String[] names = split(define.getNames());
		for (int i = 0; i < ids.length; i++) {
			String name = i < names.length ? names[i] : null;
			if (TYPE_USER.equals(type)) {
				list.add(new DefaultBpmIdentity(ids[i], name, DefaultBpmIdentity.TYPE_EMPLOYEE));
			} else if (define.isExtract()) {
				list.addAll(extractUsers(ids[i], type));
			} else {
				BpmIdentity identity = new DefaultBpmIdentity(ids[i], name, type);
				identity.setGroupType(type);
				list.add(identity);
			}
		}
		return list;
	}

	private List<BpmIdentity> extractUsers(String partyId, String partyType) {
		// Role ids go to findByRoleId and every other type to findByParty with the type passed
		// through.
		IPartyUserService partyUserService = AppUtil.getBean(IPartyUserService.class);
		APIResult<List<DefaultPartyUserPo>> result = "role".equals(partyType) ? partyUserService.findByRoleId(partyId)
				: partyUserService.findByParty(partyId, partyType);
		// A failed call aborts the whole query with a BaseException; a successful call with null
		// data gives no users.
		if (!result.isSuccess()) {
			throw new BaseException(result.getCause());
		}
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		if (result.getData() != null) {
			for (DefaultPartyUserPo user : result.getData()) {
				list.add(new DefaultBpmIdentity(user.getUserId(), user.getFullname(), DefaultBpmIdentity.TYPE_EMPLOYEE));
			}
		}
		return list;
	}

	/** A variable holds user ids as text (comma separated), identities, or a collection of them. */
	private void addVarUsers(List<BpmIdentity> list, Object value) {
		// Recurses into collections, so nested lists of identities and id text flatten into one
		// list; any other object is read through toString, e.g. the text u1, u2 gives identities
		// for u1 and u2.
		if (value == null) {
			return;
		}
		if (value instanceof BpmIdentity) {
			list.add((BpmIdentity) value);
		} else if (value instanceof Collection) {
			for (Object obj : (Collection<?>) value) {
				addVarUsers(list, obj);
			}
		} else {
			for (String id : split(value.toString())) {
				list.add(DefaultBpmIdentity.getIdentityByUserId(id));
			}
		}
	}

	private static String[] split(String text) {
		// Splits on commas, trims each piece and drops blank ones, so " a, ,b " gives a and b, and
		// null or blank text gives an empty array.
		if (text == null || text.trim().isEmpty()) {
			return new String[0];
		}
		List<String> list = new ArrayList<String>();
		for (String s : text.split(",")) {
			if (!s.trim().isEmpty()) {
				list.add(s.trim());
			}
		}
		return list.toArray(new String[0]);
	}

	private static String attr(Element element, String name) {
		String value = element.getAttribute(name);
		return value == null || value.isEmpty() ? null : value;
	}

	static void append(StringBuilder sb, String name, String value) {
		if (value != null) {
			sb.append(' ').append(name).append("=\"").append(escape(value)).append('"');
		}
	}

	static String escape(String value) {
		// The ampersand is replaced first so entities added by the later replacements are not
		// escaped twice, e.g. a<b becomes a&lt;b, not a&amp;lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
