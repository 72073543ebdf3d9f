/*
 * Maps a plugin type name to a parser class and hands out a new parser instance on every lookup,
 * so callers never share a parser's state. The map starts with two built-in types, and
 * setPluginParsers adds entries or replaces them by loading each class name reflectively.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.plugin.execution.procnotify.context.ProcNotifyPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * <pre>
 * 描述：按插件类型（JSON 中的 pluginType）取插件解析器；解析器有状态，每次取新实例。
 * 自带 userAssign、procNotify，其它类型可用 setPluginParsers 以 类型→类名 加入。
 * </pre>
 */
@Component
public class PluginContextContainer {

	/**
	 * Keeps insertion order. getPluginParse instantiates each class through its no-argument
	 * constructor, so every class placed here needs one it can reach.
	 */
	private final Map<String, Class<? extends IPluginParser>> parsers = new LinkedHashMap<String, Class<? extends IPluginParser>>();

	public PluginContextContainer() {
		parsers.put("userAssign", UserAssignPluginContext.class);
		parsers.put("procNotify", ProcNotifyPluginContext.class);
	}

	@SuppressWarnings("unchecked")
	public void setPluginParsers(Map<String, String> pluginParsers) {
		for (Map.Entry<String, String> entry : pluginParsers.entrySet()) {
			try {
				// A key that is already present, including a built-in one, gets the new class. The
				// cast is unchecked, so a class that does not implement IPluginParser is still
				// accepted here and fails only when getPluginParse returns an instance of it.
				parsers.put(entry.getKey(), (Class<? extends IPluginParser>) Class.forName(entry.getValue()));
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("插件解析器类不存在：" + entry.getValue(), e);
			}
		}
	}

	public IPluginParser getPluginParse(String pluginType) {
		Class<? extends IPluginParser> cls = parsers.get(pluginType);
		// An unknown or null type throws instead of returning null.
		if (cls == null) {
			throw new IllegalArgumentException("没有插件类型为" + pluginType + "的解析器");
		}
		try {
			// Any reflective failure, such as a missing or inaccessible constructor, is wrapped in
			// IllegalStateException together with the class name.
			return cls.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("插件解析器创建失败：" + cls.getName(), e);
		}
	}
}
