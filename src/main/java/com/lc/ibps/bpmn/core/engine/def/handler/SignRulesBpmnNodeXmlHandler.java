/*
 * Serializes one countersign rule as a bpm:signRule element and splices it under the node's
 * bpm:signSetting in the definition XML. genNewXml reads the stored XML for the definition id
 * first, and genNewXmlByBpmnXml takes the XML directly.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<会签规则设置转换处理类>
 * 写入节点 bpm:signSetting 下的 bpm:signRule，同一 signSetting 中的特权设置保留。
 * </pre>
 */
@Service
public class SignRulesBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<SignRule> {

	@Override
	protected String genNewXml(String defId, String nodeId, SignRule signRule) {
		IBpmDefine def = (IBpmDefine) bpmDefineRepository.get(defId);
		return genNewXmlByBpmnXml(def.getBpmnXml(), nodeId, signRule);
	}

	/**
	 * A null rule removes the node's sign rule.
	 */
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, SignRule signRule) {
		return BpmDefineXmlUtil.buildNewChildXml(bpmnXml, getXml(signRule), nodeId, "signSetting", "signRule");
	}

	/**
	 * <bpm:signRule decideType="refuse" voteType="percent" voteAmount="60" followMode="complete"/>
	 */
	private String getXml(SignRule signRule) {
		if (signRule == null) {
			return "";
		}
		try {
			// Each enum-valued field is read through getKey, so a rule with a null decide, vote or
			// follow type throws here. The catch logs the error, and the method then returns the
			// same fragment as a null rule.
			return XMLBuilder.create("bpm:signRule").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS)
					.a("decideType", signRule.getDecideType().getKey())
					.a("voteType", signRule.getVoteType().getKey())
					.a("voteAmount", String.valueOf(signRule.getVoteAmount()))
					.a("followMode", signRule.getFollowMode().getKey()).asString();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return "";
	}
}
