/*
 * Renders a countersign node's privilege items as a bpm:privilege fragment and splices it into the
 * definition XML under the node's bpm:signSetting. genNewXml loads the stored XML by definition id
 * and delegates to genNewXmlByBpmnXml, which works on any XML string. The user rules of each item
 * are rendered by UserAssignRuleParser.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<会签特权设置转换处理类>
 * 写入节点 bpm:signSetting 下的 bpm:privilege，同一 signSetting 中的会签规则保留。
 * </pre>
 */
@Service
public class PrivilegeBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<PrivilegeItem>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<PrivilegeItem> privileges) {
		IBpmDefine def = (IBpmDefine) bpmDefineRepository.get(defId);
		return genNewXmlByBpmnXml(def.getBpmnXml(), nodeId, privileges);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<PrivilegeItem> privileges) {
		return BpmDefineXmlUtil.buildNewChildXml(bpmnXml, getXml(privileges), nodeId, "signSetting", "privilege");
	}

	/**
	 * <bpm:privilege><bpm:item mode="allowAddSign"><bpm:members>用户规则</bpm:members></bpm:item>
	 * </bpm:privilege>; "" for no items. Items without a mode are skipped.
	 */
	private String getXml(List<PrivilegeItem> privileges) {
		if (BeanUtils.isEmpty(privileges)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (PrivilegeItem item : privileges) {
			// If every item lacks a mode, nothing is appended, and the length check below gives
			// the same result as an empty list.
			if (item.getPrivilegeMode() == null) {
				continue;
			}
			sb.append("<bpm:item mode=\"").append(item.getPrivilegeMode().getKey()).append("\">");
			sb.append(UserAssignRuleParser.toXml(item.getUserRuleList()));
			sb.append("</bpm:item>");
		}
		if (sb.length() == 0) {
			return "";
		}
		// The namespace is declared on the fragment root so that the bpm prefix stays bound when
		// the fragment is parsed on its own before splicing.
		return "<bpm:privilege xmlns:bpm=\"" + BpmDefineXmlUtil.BPM_NS + "\">" + sb + "</bpm:privilege>";
	}
}
