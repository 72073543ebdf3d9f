/*
 * Writes process or node variable definitions into the definition XML as a bpm:variables element.
 * It holds one bpm:variable child per definition, with name, key, type, default value, required
 * flag and description, and these are the same fields DefaultBpmDefineReader.readVariables reads
 * back. genNewXml loads the stored XML by id, and genNewXmlByBpmnXml splices the fragment into the
 * given node.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<流程（节点）变量定义转换处理类>
 * </pre>
 */
@Service
public class VariablesBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<IBpmVariableDefine>> {

	/**
	 * Loads the stored definition XML and delegates the "variables" splice.
	 */
	@Override
	protected String genNewXml(String defId, String nodeId, List<IBpmVariableDefine> vars) {
		IBpmDefine def = (IBpmDefine) bpmDefineRepository.get(defId);
		return genNewXmlByBpmnXml(def.getBpmnXml(), nodeId, vars);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<IBpmVariableDefine> vars) {
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, getXml(vars), nodeId, "variables");
	}

	/**
	 * <bpm:variables><bpm:variable><bpm:name/><bpm:key/><bpm:type/><bpm:defaultVal/>
	 * <bpm:isRequired/><bpm:description/></bpm:variable></bpm:variables>; "" for no variables.
	 */
	private String getXml(List<IBpmVariableDefine> vars) {
		if (BeanUtils.isEmpty(vars)) {
			return "";
		}
		try {
			XMLBuilder builder = XMLBuilder.create("bpm:variables").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			for (IBpmVariableDefine var : vars) {
				// The cast requires every element to be a BpmVariableDefine. Any other
				// IBpmVariableDefine throws ClassCastException, which the catch below logs before
				// the method returns an empty fragment.
				BpmVariableDefine v = (BpmVariableDefine) var;
				XMLBuilder el = builder.e("bpm:variable");
				el.e("bpm:name").t(nvl(v.getName())).up();
				el.e("bpm:key").t(nvl(v.getKey())).up();
				// A missing data type is written as string, the same default the reader applies
				// when the type attribute is absent.
				el.e("bpm:type").t(v.getDataType() == null ? "string" : v.getDataType()).up();
				// Date defaults are formatted with DateUtil.DATETIME_PATTERN, and other values go
				// through String.valueOf, so the number 5 becomes "5" and null becomes an empty
				// element.
				Object val = v.getDefaultVal() instanceof Date ? new SimpleDateFormat(DateUtil.DATETIME_PATTERN).format(v.getDefaultVal()) : v.getDefaultVal();
				el.e("bpm:defaultVal").t(val == null ? "" : String.valueOf(val)).up();
				// A null required flag counts as required: null and TRUE both give "true", and
				// only FALSE gives "false".
				el.e("bpm:isRequired").t(String.valueOf(v.getRequired() == null || v.getRequired())).up();
				el.e("bpm:description").t(nvl(v.getDescription())).up();
			}
			return builder.asString();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return "";
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
