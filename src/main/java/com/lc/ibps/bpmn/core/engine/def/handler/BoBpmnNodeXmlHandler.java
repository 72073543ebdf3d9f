/*
 * Writes a process's business-object setting as a single bpm:boDefine element and hands it to
 * BpmDefineXmlUtil.buildNewXml under the element name "boDefine". When only an id is given, it
 * first reads the stored definition XML.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.core.xml.element.bpm.BoSaveMode;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

/**
 *
 * <pre>
 * 描述：<业务对象设置转换处理类>
 * </pre>
 */
public class BoBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<ProcBoDefine> {

	@Override
	protected String genNewXml(String procDefineId, String nodeId, ProcBoDefine boDefine) {
		// 获取流程定义的xml
		IBpmDefine define = bpmDefineRepository.get(procDefineId);
		String bpmnXml = define.getBpmnXml();

		return genNewXmlByBpmnXml(bpmnXml, nodeId, boDefine);
	}

	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, ProcBoDefine boDefine) {
		// 1.构造新xml
		String xml = getXml(boDefine);
		// 2.替换Xml
		String nodeName = "boDefine";
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, xml, nodeId, nodeName);
	}
	
	

	private String getXml(ProcBoDefine boDefine) {
		String xml = "";
		// A null or empty setting gives an empty fragment.
		if (BeanUtils.isEmpty(boDefine)) {
			return "";
		}

		XMLBuilder builder = null;
		try {
			builder = XMLBuilder.create("bpm:boDefine");
			builder.a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			// isSaveTable picks the save mode: true writes BoSaveMode.TABLE's value, false writes
			// BoSaveMode.INSTANCE's value.
			builder.a("boSaveMode", boDefine.isSaveTable() ? BoSaveMode.TABLE.value() : BoSaveMode.INSTANCE.value());
			builder.a("name", boDefine.getName());
			// Booleans and the version are written as their String.valueOf text; for example, true
			// becomes "true".
			builder.a("isRequired", String.valueOf(boDefine.isRequired()));
			builder.a("key", boDefine.getKey());
			builder.a("version", String.valueOf(boDefine.getVersion())); // 版本号
			builder.up();

			xml = builder.asString();
		} catch (Exception e) {
			// Errors are logged and an empty string is returned, since xml is only assigned after
			// asString succeeds.
			logger.error(e.getMessage(), e);
		}

		return xml;
	}
}
