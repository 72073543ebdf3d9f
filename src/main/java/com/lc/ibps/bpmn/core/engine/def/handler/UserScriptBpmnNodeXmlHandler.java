/*
 * Adds, replaces or removes the single bpm:userScript of one script type inside a node's
 * extensionElements, and leaves scripts of other types in place. genNewXmlByBpmnXml parses the XML
 * with dom4j, looks up the node by id and makes sure it has an extensionElements parent. It then
 * passes the new fragment and two XPaths to handleNewXmlDomByXPath, which edits the document in
 * place before it is written back out.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<节点事件脚本设置转换处理类>
 * 每类脚本（start/end/create/complete）一个 bpm:userScript，只替换同类的那个。
 * </pre>
 */
@Service
public class UserScriptBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<UserScript> {

	@Override
	protected String genNewXml(String defId, String nodeId, UserScript script) {
		IBpmDefine def = (IBpmDefine) bpmDefineRepository.get(defId);
		return genNewXmlByBpmnXml(def.getBpmnXml(), nodeId, script);
	}

	/**
	 * A null script leaves the XML unchanged; a script with empty content removes that type.
	 */
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, UserScript script) {
		// A blank script type also returns the XML unchanged, because the item XPath below needs a
		// type to match.
		if (script == null || StringUtil.isEmpty(script.getScriptType())) {
			return bpmnXml;
		}
		Document doc = Dom4jUtil.loadXml(bpmnXml);
		Element root = doc.getRootElement();
		Element node = BpmDefineXmlUtil.elementByID(root, "*", nodeId);
		if (node == null) {
			// An unknown node id fails the whole edit rather than returning the XML unchanged.
			throw new RuntimeException("流程定义中找不到节点：" + nodeId);
		}
		// The return value is discarded. The call is made so that the node has an
		// extensionElements element before the XPath edit runs.
		BpmDefineXmlUtil.getExtensionElements(node, true);
		String xPath = String.format("*[id='%s']/extensionElements", nodeId);
		// Matching on userScriptType selects only the script of this type, for example complete.
		// Scripts of the other types are never matched and stay as they are.
		String xPathItem = String.format("*[id='%s']/extensionElements/userScript[userScriptType='%s']", nodeId, script.getScriptType());
		BpmDefineXmlUtil.handleNewXmlDomByXPath(root, getXml(script), xPath, xPathItem);
		return doc.asXML();
	}

	private String getXml(UserScript script) {
		// Empty content produces no fragment, and the caller then uses that to drop this type's
		// existing script.
		if (StringUtil.isEmpty(script.getContent())) {
			return "";
		}
		try {
			return XMLBuilder.create("bpm:userScript").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS)
					.a("userScriptType", script.getScriptType())
					.e("bpm:content").d(script.getContent()).up().asString();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return "";
	}
}
