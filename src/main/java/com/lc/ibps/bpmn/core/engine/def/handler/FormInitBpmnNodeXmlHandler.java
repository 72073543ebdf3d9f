/*
 * Writes form-initialization settings, keyed by node id, into the formInitSetting block of each
 * start, user-task and sign-task node of a definition. genNewXml loads the stored XML and
 * updateRoot walks the nodes from getNodeList. For each node it adds extensionElements and
 * bpm:formInitSetting where missing and builds the bpm:initItem fragment with getFormInitXml. It
 * then calls BpmDefineXmlUtil.handleNewXmlDomByXPath with XPaths for the block and for the item of
 * the setting's parent definition key. The edited root is serialized as the new XML.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.bpmn.api.model.define.BpmFormInit;
import com.lc.ibps.bpmn.api.model.define.FieldInitSetting;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.stereotype.Service;

/**
 * 流程数据传递子节点xml生成处理类
 *
 */
@Service
public class FormInitBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<BpmFormInit> {

	@Override
	protected String genNewXml(String defId, String nodeId, BpmFormInit formInit) {
		IBpmDefine def = bpmDefineRepository.get(defId);
		String bpmnXml = def.getBpmnXml();
		Element root = updateRoot(defId, formInit, bpmnXml);
		// The result is root.asXML() of the edited document instead of going through buildNewXml.
		return root.asXML();
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, BpmFormInit formInit) {
		return bpmnXml;
	}


	private Element updateRoot(String defId, BpmFormInit formInit, String bpmnXml) {
		List<IBpmNodeDefine> list = super.getNodeList(defId);
		
		Map<String, FormInitItem> map = formInit.getFormInitItemMap();
		Document doc = Dom4jUtil.loadXml(bpmnXml);
		Element root = doc.getRootElement(); // 定位根节点
		for (IBpmNodeDefine nodeDef : list) {
			String nodeId = nodeDef.getNodeId();
			// Nodes with no entry in the map still get an empty fragment, which is passed to
			// handleNewXmlDomByXPath like any other.
			boolean isContain = map.containsKey(nodeId);
			
			String xml = "";
			if (isContain) {
				xml = getFormInitXml(map.get(nodeId));
			}
			// 定位到节点
			Element elGrandParent = BpmDefineXmlUtil.elementByID(root, "*", nodeId);
			if (null == elGrandParent) {
				continue;
			}
			// 定位到子节点
			// <extensionElements/>
			String extElName = "extensionElements";
			Element elParent = elGrandParent.element(extElName);
			// Creates extensionElements and then formInitSetting when absent, so the block the
			// XPath below points at exists in the document.
			if (null == elParent) {
				elParent = elGrandParent.addElement(extElName);
			}
			if (elParent.element("formInitSetting") == null) {
				// The element is parsed from a string so that it carries the bpm namespace
				// declaration.
				String propxml = "<bpm:formInitSetting xmlns:bpm=\"http://www.bpmhome.cn/bpm\" />";
				Document tempDoc = Dom4jUtil.loadXml(propxml); // 创建xml解析
				elParent.add(tempDoc.getRootElement());
			}
			
			String xPath = String.format("*[id='%s']/extensionElements/formInitSetting", nodeId);
			// For example, node "UserTask1" with parent key "k" gives
			// *[id='UserTask1']/extensionElements/formInitSetting/initItem[parentDefKey='k']. The
			// key comes from formInit, not from the node's own item.
			String xPathItem = String.format("*[id='%s']/extensionElements/formInitSetting/initItem[parentDefKey='%s']", nodeId, formInit.getParentDefKey());
			BpmDefineXmlUtil.handleNewXmlDomByXPath(root, xml, xPath, xPathItem); // 处理
		}
		return root;
	}

	private String getFormInitXml(FormInitItem formInitItem) {
		List<FieldInitSetting> showFieldsSettings = formInitItem.getShowFieldsSetting();
		List<FieldInitSetting> saveFieldsSettings = formInitItem.getSaveFieldsSetting();
		// An item with neither show nor save settings yields an empty string.
		if (BeanUtils.isEmpty(showFieldsSettings) && BeanUtils.isEmpty(saveFieldsSettings)) {
			return "";
		}
		try {
			/**
			 * <bpm:initItem parentDefKey=""> 
			 * 		<bpm:prevSetting> 
			 * 			<bpm:fieldSetting fieldName="" fieldDesc="" boDefCode="" sourceType="0,1"> 
			 * 				<bpm:setting>{"v":""}</bpm:setting> 
			 * 			</bpm:fieldSetting> 
			 * 		</bpm:prevSetting> 
			 * 		<bpm:saveSetting fieldName="" fieldDesc="" boDefCode=""> 
			 * 			<bpm:setting>{"":""}</bpm:setting> 
			 * 		</bpm:saveSetting>					
			 * </bpm:initItem>
			 */
			XMLBuilder xmlBuilder = XMLBuilder.create("bpm:initItem")
					.a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS)
					.a("parentDefKey", formInitItem.getParentDefKey());

			if (BeanUtils.isNotEmpty(showFieldsSettings)) {
				// Show settings go under bpm:prevSetting; the builder moves into that element and
				// back up after the loop, so saveSetting becomes its sibling.
				xmlBuilder = xmlBuilder.e("bpm:prevSetting");

				int size = showFieldsSettings.size();
				for (int i = 0; i < size; i++) {
					FieldInitSetting setting = showFieldsSettings.get(i);

					XMLBuilder field = xmlBuilder.e("bpm:fieldSetting");
					field.a("fieldName", setting.getFieldName()).a("fieldDesc", setting.getFieldDesc())
							.a("boDefCode", setting.getBoDefCode()).a("sourceType", setting.getSourceType()).up();
					// The setting text is written as CDATA.
					field.e("bpm:setting").d(setting.getSetting()).up();
				}

				xmlBuilder = xmlBuilder.up();
			}

			if (BeanUtils.isNotEmpty(saveFieldsSettings)) {
				xmlBuilder = xmlBuilder.e("bpm:saveSetting");

				int size = saveFieldsSettings.size();
				for (int i = 0; i < size; i++) {
					FieldInitSetting setting = saveFieldsSettings.get(i);

					XMLBuilder field = xmlBuilder.e("bpm:fieldSetting");
					field.a("fieldName", setting.getFieldName()).a("fieldDesc", setting.getFieldDesc())
							.a("boDefCode", setting.getBoDefCode()).a("sourceType", setting.getSourceType()).up();

					field.e("bpm:setting").d(setting.getSetting()).up();
				}
			}
			return xmlBuilder.asString();
		} catch (Exception e) {
			// Failures are logged and an empty fragment is returned.
			logger.error(e.getMessage(), e);
		}
		return "";
	}
}
