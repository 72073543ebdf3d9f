/*
 * Converts user-assign rules between a bpm:members element, designer JSON and XML text. parse and
 * parseJson build UserAssignRule objects whose calc lists hold UserCalcPluginContext items, each
 * filled by that class's own parseElement or parseJson, and toXml writes them back by asking each
 * calc for its getPluginXml. The user-assign and process notify plugin contexts both hand their
 * rule handling to these methods.
 */
package com.lc.ibps.bpmn.plugin.core.util;

import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.bpmn.plugin.core.context.UserCalcPluginContext;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.w3c.dom.Element;

/**
 * <pre> 
 * 描述：用户规则的解析与生成。XML 格式：
 * &lt;bpm:members&gt;
 *   &lt;bpm:member groupNo="1" name="" description=""&gt;
 *     &lt;bpm:condition&gt;可选的 groovy 条件&lt;/bpm:condition&gt;
 *     &lt;bpm:calc type="user|org|position|role|var" logic="or|and|exclude" ids="" names="" var="" extract="false"/&gt;
 *   &lt;/bpm:member&gt;
 * &lt;/bpm:members&gt;
 * JSON 格式：[{"name":"","description":"","groupNo":1,"condition":"","calcs":[{"type":"user","ids":"u1"}]}]
 * （或 {"rules":[...]}）
 * </pre>
 */
public class UserAssignRuleParser {

	/**
	 * Rules of a members element (its bpm:member children), in document order.
	 */
	public static List<UserAssignRule> parse(Element elMembers) {
		List<UserAssignRule> rules = new ArrayList<UserAssignRule>();
		for (Element elMember : BpmnXmlUtil.getChildElements(elMembers, "member")) {
			UserAssignRule rule = new UserAssignRule();
			rule.setName(emptyToNull(elMember.getAttribute("name")));
			rule.setDescription(emptyToNull(elMember.getAttribute("description")));
			String groupNo = elMember.getAttribute("groupNo");
			// groupNo is set only when the attribute has non-blank text, which must be an integer
			// or parseInt throws; otherwise the rule's groupNo is left untouched.
			if (groupNo != null && !groupNo.trim().isEmpty()) {
				rule.setGroupNo(Integer.parseInt(groupNo.trim()));
			}
			List<Element> conditions = BpmnXmlUtil.getChildElements(elMember, "condition");
			// Only the first condition element is read, and empty trimmed text becomes null, so
			// isValid treats the rule as unconditional.
			if (!conditions.isEmpty()) {
				rule.setCondition(emptyToNull(conditions.get(0).getTextContent().trim()));
			}
			List<IBpmPluginContext> calcs = new ArrayList<IBpmPluginContext>();
			for (Element elCalc : BpmnXmlUtil.getChildElements(elMember, "calc")) {
				UserCalcPluginContext calc = new UserCalcPluginContext();
				calc.setBpmPluginDefine(calc.parseElement(elCalc));
				calcs.add(calc);
			}
			rule.setCalcPluginContextList(calcs);
			rules.add(rule);
		}
		return rules;
	}

	/**
	 * Rules of a JSON array (see the class comment), or of the "rules" array of a JSON object;
	 * null or empty text gives no rules.
	 */
	public static List<UserAssignRule> parseJson(String json) {
		if (json == null || json.trim().isEmpty()) {
			return new ArrayList<UserAssignRule>();
		}
		String text = json.trim();
		// Text opening with a brace is read as an object holding the rules under the key rules; an
		// object without that key gives an empty list, and any other text is parsed as an array.
		if (text.startsWith("{")) {
			JSONArray rules = JSONObject.fromObject(text).optJSONArray("rules");
			return rules == null ? new ArrayList<UserAssignRule>() : parseJson(rules);
		}
		return parseJson(JSONArray.fromObject(text));
	}

	public static List<UserAssignRule> parseJson(JSONArray array) {
		List<UserAssignRule> rules = new ArrayList<UserAssignRule>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject json = array.getJSONObject(i);
			UserAssignRule rule = new UserAssignRule();
			rule.setName(json.optString("name", null));
			rule.setDescription(json.optString("description", null));
			// A missing groupNo becomes 1 here, while the XML path leaves it unset.
			rule.setGroupNo(json.optInt("groupNo", 1));
			// Unlike name and description, an empty condition is turned into null.
			rule.setCondition(emptyToNull(json.optString("condition", null)));
			List<IBpmPluginContext> calcs = new ArrayList<IBpmPluginContext>();
			JSONArray jsonCalcs = json.optJSONArray("calcs");
			if (jsonCalcs != null) {
				for (int j = 0; j < jsonCalcs.size(); j++) {
					UserCalcPluginContext calc = new UserCalcPluginContext();
					calc.setBpmPluginDefine(calc.parseJson(jsonCalcs.getJSONObject(j)));
					calcs.add(calc);
				}
			}
			rule.setCalcPluginContextList(calcs);
			rules.add(rule);
		}
		return rules;
	}

	/**
	 * The members element of the rules, with the bpm namespace declared; no rules give an empty
	 * members element.
	 */
	public static String toXml(List<UserAssignRule> rules) {
		StringBuilder sb = new StringBuilder("<bpm:members xmlns:bpm=\"").append(AbstractBpmPluginContext.BPM_NS).append("\">");
		if (rules != null) {
			for (UserAssignRule rule : rules) {
				// groupNo is written on every member, while name and description are written only
				// when non-null.
				sb.append("<bpm:member groupNo=\"").append(rule.getGroupNo()).append('"');
				attr(sb, "name", rule.getName());
				attr(sb, "description", rule.getDescription());
				sb.append('>');
				if (rule.getCondition() != null && !rule.getCondition().isEmpty()) {
					// CDATA keeps the script's quotes and angle brackets as they are; an embedded
					// ]]> is split across two sections, e.g. a]]>b is written as
					// <![CDATA[a]]]]><![CDATA[>b]]>, which still reads back as a]]>b.
					sb.append("<bpm:condition><![CDATA[").append(rule.getCondition().replace("]]>", "]]]]><![CDATA[>")).append("]]></bpm:condition>");
				}
				if (rule.getCalcPluginContextList() != null) {
					for (IBpmPluginContext calc : rule.getCalcPluginContextList()) {
						// Calcs of other context types are skipped, and a calc whose getPluginXml
						// is empty adds nothing, so such items vanish from the written XML.
						if (calc instanceof AbstractBpmPluginContext) {
							sb.append(((AbstractBpmPluginContext) calc).getPluginXml());
						}
					}
				}
				sb.append("</bpm:member>");
			}
		}
		return sb.append("</bpm:members>").toString();
	}

	private static void attr(StringBuilder sb, String name, String value) {
		if (value != null) {
			// Ampersand goes first so the entities added afterwards are not escaped again.
			sb.append(' ').append(name).append("=\"")
					.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")).append('"');
		}
	}

	private static String emptyToNull(String value) {
		return value == null || value.isEmpty() ? null : value;
	}
}
