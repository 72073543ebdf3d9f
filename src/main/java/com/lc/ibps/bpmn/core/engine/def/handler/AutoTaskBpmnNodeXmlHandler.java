/*
 * Turns a JSON plugin setting for an automatic task into a bpm:plugins fragment and hands it to
 * BpmDefineXmlUtil.buildNewXml under the element name "plugins". The JSON's pluginType selects a
 * parser from the plugin container. That parser is given the JSON and supplies the inner plugin
 * XML.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.dom4j.Document;
import org.dom4j.Element;

public class AutoTaskBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<String> {
	@Resource
	private PluginContextContainer pluginHandlerContainer;
	@Resource
	private BpmDefineRepository bpmDefineRepository;

	@Override
	protected String genNewXml(String defId, String nodeId, String json) {
		IBpmDefine bpmDef = bpmDefineRepository.get(defId);
		String bpmnXml = bpmDef.getBpmnXml();

		return genNewXmlByBpmnXml(bpmnXml, nodeId, json);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, String json) {
		JSONObject jsonObj = JSONObject.fromObject(json);
		// An empty JSON object leaves the definition XML unchanged.
		if (JsonUtil.isEmpty(jsonObj)) {
			return bpmnXml;
		}
		// getString requires a pluginType key; JSON without it makes json-lib throw a
		// JSONException.
		String pluginType = jsonObj.getString("pluginType");

		IPluginParser ctx = pluginHandlerContainer.getPluginParse(pluginType);
		ctx.parse(json);

		String pluginXml = "<bpm:plugins xmlns:bpm=\"http://www.bpmhome.cn/bpm\">" + ctx.getPluginXml() + "</bpm:plugins>"; 
		Document doc = Dom4jUtil.loadXml(bpmnXml);
		Element root = doc.getRootElement();
		root.addNamespace("service", "http://www.bpmhome.cn/bpm/plugins/execution/" + pluginType);
		
		String nodeName = "plugins";
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, pluginXml, nodeId, nodeName);
	}
}
