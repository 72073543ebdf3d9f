/*
 * Converts a node's jump rules into a bpm:transformRules element and splices it into that node in
 * the definition XML. Each rule becomes one bpm:transformRule carrying a name, a target node and a
 * condition script in CDATA. genNewXml fetches the stored XML by definition id before delegating.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.IJumpRule;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<节点跳转规则设置转换处理类>
 * </pre>
 */
@Service
public class TransRulesBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<IJumpRule>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<IJumpRule> rules) {
		IBpmDefine def = (IBpmDefine) bpmDefineRepository.get(defId);
		return genNewXmlByBpmnXml(def.getBpmnXml(), nodeId, rules);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<IJumpRule> rules) {
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, getXml(rules), nodeId, "transformRules");
	}

	/**
	 * <bpm:transformRules><bpm:transformRule name="" targetnode=""><bpm:condition>脚本
	 * </bpm:condition></bpm:transformRule></bpm:transformRules>; "" for no rules.
	 */
	private String getXml(List<IJumpRule> rules) {
		if (BeanUtils.isEmpty(rules)) {
			return "";
		}
		try {
			XMLBuilder builder = XMLBuilder.create("bpm:transformRules").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			for (IJumpRule rule : rules) {
				// A null name becomes an empty attribute and a null condition an empty CDATA
				// section, while targetnode is passed through unchanged. The two up() calls climb
				// from condition back to the root, so the next rule is added as a sibling rather
				// than nested.
				builder.e("bpm:transformRule").a("name", rule.getName() == null ? "" : rule.getName())
						.a("targetnode", rule.getTargetNode())
						.e("bpm:condition").d(rule.getCondition() == null ? "" : rule.getCondition()).up().up();
			}
			return builder.asString();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return "";
	}
}
