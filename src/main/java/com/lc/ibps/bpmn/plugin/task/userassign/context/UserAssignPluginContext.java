/*
 * Converts a node's user-assign rules between designer JSON, the userAssign plugin element and XML
 * text, handing all rule work to UserAssignRuleParser and wrapping its members element in an
 * element of this plugin's namespace.
 */
package com.lc.ibps.bpmn.plugin.task.userassign.context;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.plugin.task.userassign.define.UserAssignPluginDefine;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <pre> 
 * 描述：用户分配插件上下文。JSON 为人员规则数组（见 UserAssignRuleParser），XML 为：
 * &lt;userAssign:userAssign xmlns:userAssign="http://www.bpmhome.cn/bpm/plugins/task/userAssign"&gt;
 *   &lt;bpm:members&gt;...&lt;/bpm:members&gt;
 * &lt;/userAssign:userAssign&gt;
 * </pre>
 */
public class UserAssignPluginContext extends AbstractBpmPluginContext {

	private static final long serialVersionUID = 1L;

	public static final String NAMESPACE = "http://www.bpmhome.cn/bpm/plugins/task/userAssign";

	@Override
	public String getPluginType() {
		return "userAssign";
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	public UserAssignPluginDefine getDefine() {
		return (UserAssignPluginDefine) getBpmPluginDefine();
	}

	@Override
	public IBpmPluginDefine parseJson(String json) {
		// Always returns a define; blank JSON gives one with an empty rule list.
		UserAssignPluginDefine define = new UserAssignPluginDefine();
		define.setRuleList(UserAssignRuleParser.parseJson(json));
		return define;
	}

	@Override
	public IBpmPluginDefine parseElement(Element element) {
		UserAssignPluginDefine define = new UserAssignPluginDefine();
		List<Element> members = BpmnXmlUtil.getChildElements(element, "members");
		// Only the first members child is parsed; without one the define has no rules.
		if (!members.isEmpty()) {
			define.setRuleList(UserAssignRuleParser.parse(members.get(0)));
		}
		return define;
	}

	/** "" when there are no rules, so a node without rules carries no plugin element. */
	@Override
	public String getPluginXml() {
		UserAssignPluginDefine define = getDefine();
		// A null define also gives empty text; the rule list itself is never null, since the
		// define's setter replaces null with an empty list.
		if (define == null || define.getRuleList().isEmpty()) {
			return "";
		}
		return "<userAssign:userAssign xmlns:userAssign=\"" + NAMESPACE + "\">"
				+ UserAssignRuleParser.toXml(define.getRuleList()) + "</userAssign:userAssign>";
	}
}
