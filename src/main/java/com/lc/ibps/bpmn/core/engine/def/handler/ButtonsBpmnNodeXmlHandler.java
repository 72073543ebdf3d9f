/*
 * Serializes a node's custom buttons into a bpm:buttons element and hands it to
 * BpmDefineXmlUtil.buildNewXml under the element name "buttons". The base XML is either the stored
 * definition XML or XML the caller passes in.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<节点自定义按钮设置转换处理类>
 * </pre>
 */
@Service
public class ButtonsBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<Button>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<Button> buttons) {
		// 1.获取流程定义
		IBpmDefine def = bpmDefineRepository.get(defId);
		//2.取出原始的Xml数据
		String bpmnXml = def.getBpmnXml();
		
		return genNewXmlByBpmnXml(bpmnXml, nodeId, buttons);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<Button> buttons) {
		// 1.构造新xml
		String xml = getXml(buttons);
		// 2.替换xml
		String nodeName = "buttons";
		String rtnXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, xml, nodeId, nodeName);
		return rtnXml;
	}

	/**
	 * 获取xml
	 * 
	 * @param buttons
	 * @return
	 */
	private String getXml(List<Button> buttons) {
		String xml = "";
		// No buttons means an empty fragment.
		if (BeanUtils.isEmpty(buttons)) {
			return xml;
		}

		try {
			XMLBuilder builder = XMLBuilder.create("bpm:buttons");
			builder.a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			XMLBuilder build = null;
			Button btn = null;
			int size = buttons.size();
			for (int i = 0; i < size; i++) {
				btn = buttons.get(i);
				// Each button becomes a bpm:button child of the root, and its name and alias are
				// always written.
				build = builder.e("bpm:button"); // name="节点开始" alias="开启" code="start"

				build.a("name", btn.getName()).a("alias", btn.getAlias());
				// The code attribute is optional and is left out when empty.
				if (BeanUtils.isNotEmpty(btn.getCode())) {
					build.a("code", btn.getCode());
				}
				// Scripts go into child elements as CDATA through d(), so characters such as < or
				// & in the script text need no escaping.
				if (BeanUtils.isNotEmpty(btn.getBeforeScript())) {
					build.e("bpm:beforeScript").d(btn.getBeforeScript()); //<bpm:beforeScript>前置脚本</bpm:beforeScript> 
				}
				if (BeanUtils.isNotEmpty(btn.getAfterScript())) {
					build.e("bpm:afterScript").d(btn.getAfterScript()); // <bpm:afterScript>后置脚本</bpm:afterScript>
				}

				builder.up();
			}

			// Serializes from the root builder created above, so the whole buttons tree is
			// returned.
			xml = builder.asString();

		} catch (Exception e) {
			// On error the exception is logged and the empty initial value is returned.
			logger.error(e.getMessage(), e);
		}

		return xml;
	}
}
