/*
 * Rewrites the plugin settings of one node in a BPMN definition. genNewXml loads the stored
 * definition by ID and delegates to genNewXmlByBpmnXml, which builds the plugin fragment and hands
 * it to BpmDefineXmlUtil.buildNewXml under the "plugins" name.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 *
 * <pre>
 * 描述：<节点插件（用户分配、抄送等）设置转换处理类>
 * 各插件的 XML 依次放进 bpm:plugins；所有插件都为空时去掉 bpm:plugins。
 * </pre>
 */
@Service
public class PluginBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<IBpmPluginContext>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<IBpmPluginContext> plugins) {
		// The repository result is cast and used without a null check, so the definition must
		// exist.
		IBpmDefine def = (IBpmDefine) bpmDefineRepository.get(defId);
		return genNewXmlByBpmnXml(def.getBpmnXml(), nodeId, plugins);
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<IBpmPluginContext> plugins) {
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, getXml(plugins), nodeId, "plugins");
	}

	private String getXml(List<IBpmPluginContext> plugins) {
		if (BeanUtils.isEmpty(plugins)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (IBpmPluginContext plugin : plugins) {
			// Only AbstractBpmPluginContext instances supply XML; other contexts are skipped
			// without notice.
			if (plugin instanceof AbstractBpmPluginContext) {
				sb.append(((AbstractBpmPluginContext) plugin).getPluginXml());
			}
		}
		// Returns "" when no plugin produced text, so a null list, an empty list and plugins
		// without XML all give the same empty value.
		if (sb.length() == 0) {
			return "";
		}
		// The namespace is declared on the wrapper element, which binds the bpm prefix for the
		// plugin fragments placed inside it.
		return "<bpm:plugins xmlns:bpm=\"" + BpmDefineXmlUtil.BPM_NS + "\">" + sb + "</bpm:plugins>";
	}
}
