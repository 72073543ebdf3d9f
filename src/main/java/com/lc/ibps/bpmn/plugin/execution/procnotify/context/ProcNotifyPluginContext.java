/*
 * Converts process notify settings between designer JSON, the plugin's own XML element and XML
 * text. Each notify item pairs an event type and message types with recipient rules, which
 * UserAssignRuleParser parses and writes, so every notify element wraps one bpm:members element. A
 * parsed define is stored through setBpmPluginDefine and read back by getPluginXml through
 * getDefine.
 */
package com.lc.ibps.bpmn.plugin.execution.procnotify.context;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.plugin.execution.procnotify.define.ProcNotifyPluginDefine;
import com.lc.ibps.bpmn.plugin.execution.procnotify.define.ProcNotifyPluginDefine.NotifyItem;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.w3c.dom.Element;

/**
 * <pre> 
 * 描述：抄送插件上下文。
 * JSON：[{"eventType":"end","msgTypes":"inner,mail","rules":[人员规则]}]（或 {"notifies":[...]}）；
 * XML：
 * &lt;procNotify:procNotify xmlns:procNotify="http://www.bpmhome.cn/bpm/plugins/execution/procNotify"&gt;
 *   &lt;procNotify:notify eventType="end" msgTypes="inner"&gt;&lt;bpm:members&gt;...&lt;/bpm:members&gt;&lt;/procNotify:notify&gt;
 * &lt;/procNotify:procNotify&gt;
 * </pre>
 */
public class ProcNotifyPluginContext extends AbstractBpmPluginContext {

	private static final long serialVersionUID = 1L;

	public static final String NAMESPACE = "http://www.bpmhome.cn/bpm/plugins/execution/procNotify";

	@Override
	public String getPluginType() {
		return "procNotify";
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	public ProcNotifyPluginDefine getDefine() {
		return (ProcNotifyPluginDefine) getBpmPluginDefine();
	}

	/** Null or empty text gives a define without items. */
	@Override
	public IBpmPluginDefine parseJson(String json) {
		// Unlike UserCalcPluginContext, this always returns a define, so blank text or a missing
		// notifies key never gives null.
		ProcNotifyPluginDefine define = new ProcNotifyPluginDefine();
		if (json == null || json.trim().isEmpty()) {
			return define;
		}
		String text = json.trim();
		// An object must carry its items under notifies; any other text is parsed as an array.
		JSONArray array = text.startsWith("{") ? JSONObject.fromObject(text).optJSONArray("notifies") : JSONArray.fromObject(text);
		if (array == null) {
			return define;
		}
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			NotifyItem item = new NotifyItem();
			item.setEventType(obj.optString("eventType", null));
			item.setMsgTypes(obj.optString("msgTypes", null));
			JSONArray rules = obj.optJSONArray("rules");
			// Without a rules array the item keeps its empty rule list.
			if (rules != null) {
				item.setUserRuleList(UserAssignRuleParser.parseJson(rules));
			}
			define.getNotifyItemList().add(item);
		}
		return define;
	}

	@Override
	public IBpmPluginDefine parseElement(Element element) {
		ProcNotifyPluginDefine define = new ProcNotifyPluginDefine();
		for (Element elNotify : BpmnXmlUtil.getChildElements(element, "notify")) {
			NotifyItem item = new NotifyItem();
			// Empty attributes become null so getPluginXml omits them instead of writing empty
			// values.
			item.setEventType(emptyToNull(elNotify.getAttribute("eventType")));
			item.setMsgTypes(emptyToNull(elNotify.getAttribute("msgTypes")));
			List<Element> members = BpmnXmlUtil.getChildElements(elNotify, "members");
			// Only the first members child is read; an item without one keeps an empty rule list.
			if (!members.isEmpty()) {
				item.setUserRuleList(UserAssignRuleParser.parse(members.get(0)));
			}
			define.getNotifyItemList().add(item);
		}
		return define;
	}

	/** "" when there are no notify items. */
	@Override
	public String getPluginXml() {
		ProcNotifyPluginDefine define = getDefine();
		if (define == null || define.getNotifyItemList().isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder("<procNotify:procNotify xmlns:procNotify=\"").append(NAMESPACE).append("\">");
		for (NotifyItem item : define.getNotifyItemList()) {
			sb.append("<procNotify:notify");
			attr(sb, "eventType", item.getEventType());
			attr(sb, "msgTypes", item.getMsgTypes());
			// A members element is written even for an item with no rules, as an empty bpm:members
			// declaring its own namespace, so parseElement still reads the item back.
			sb.append('>').append(UserAssignRuleParser.toXml(item.getUserRuleList())).append("</procNotify:notify>");
		}
		return sb.append("</procNotify:procNotify>").toString();
	}

	private static void attr(StringBuilder sb, String name, String value) {
		if (value != null) {
			// Ampersand is escaped first so the later entities are not escaped twice.
			sb.append(' ').append(name).append("=\"")
					.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")).append('"');
		}
	}

	private static String emptyToNull(String value) {
		return value == null || value.isEmpty() ? null : value;
	}
}
