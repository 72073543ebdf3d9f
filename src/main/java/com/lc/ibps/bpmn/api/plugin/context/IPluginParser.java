package com.lc.ibps.bpmn.api.plugin.context;

/**
 * <pre>
 * 描述：插件解析器：把插件设置（JSON）解析为插件定义，再生成其 XML。
 * </pre>
 */
public interface IPluginParser {

	/**
	 * 解析插件设置（JSON）。须在 getPluginXml 之前调用。
	 */
	void parse(String json);

	/**
	 * 解析所得插件的 XML 片段。
	 */
	String getPluginXml();
}
