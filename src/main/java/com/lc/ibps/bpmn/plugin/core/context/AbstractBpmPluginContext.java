package com.lc.ibps.bpmn.plugin.core.context;

import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * <pre> 
 * 描述：插件上下文基类：持有插件定义，可由设计器 JSON 或流程 XML 中的插件元素解析出定义，
 * 并把定义写成插件 XML（放在节点的 bpm:plugins 中，各插件用自己的命名空间）。
 * </pre>
 */
public abstract class AbstractBpmPluginContext implements IBpmPluginContext, IPluginParser, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Namespace shared by the bpm:calc and bpm:members elements, and declared on each such element
	 * when it is written.
	 */
	public static final String BPM_NS = "http://www.bpmhome.cn/bpm";

	private IBpmPluginDefine bpmPluginDefine;

	public IBpmPluginDefine getBpmPluginDefine() {
		return bpmPluginDefine;
	}

	public void setBpmPluginDefine(IBpmPluginDefine bpmPluginDefine) {
		this.bpmPluginDefine = bpmPluginDefine;
	}

	/** 插件类型，如 userAssign、procNotify。 */
	public abstract String getPluginType();

	/** 插件 XML 元素的命名空间。 */
	public abstract String getNamespace();

	/** 由设计器 JSON 解析插件定义；空 JSON 得到空定义。 */
	public abstract IBpmPluginDefine parseJson(String json);

	/** 由流程 XML 中的插件元素解析插件定义。 */
	public abstract IBpmPluginDefine parseElement(Element element);

	/** 当前定义的插件 XML；没有定义或定义为空时为空串。 */
	@Override
	public abstract String getPluginXml();

	/** 解析 JSON 并作为本上下文的定义。 */
	@Override
	public void parse(String json) {
		// Replaces any earlier define. A subclass whose parseJson returns null for blank text
		// leaves this context with no define.
		setBpmPluginDefine(parseJson(json));
	}
}
