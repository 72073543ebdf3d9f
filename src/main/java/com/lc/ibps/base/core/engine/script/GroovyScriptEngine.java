/*
 * Runs Groovy script text with a map of variables bound by name and returns the script's value.
 * Compiled classes are cached by the full script text, so each distinct text is parsed once. Every
 * run gets a fresh Script instance and Binding, so variables from one call never reach another.
 */
package com.lc.ibps.base.core.engine.script;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.springframework.stereotype.Component;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

/**
 * <pre>
 * 描述：Groovy脚本引擎：以给定变量执行脚本并返回脚本的结果。
 * 编译后的脚本类按脚本文本缓存，每次执行使用新的脚本对象和绑定，可并发调用。
 * </pre>
 */
@Component
public class GroovyScriptEngine {

	private final GroovyShell shell = new GroovyShell();
	private final Map<String, Class<? extends Script>> scriptClasses = new ConcurrentHashMap<String, Class<? extends Script>>();

	/**
	 * 执行脚本，返回脚本的值（最后一个表达式或return的值）。
	 */
	public Object executeObject(String script, Map<String, Object> vars) {
		Class<? extends Script> clazz = scriptClasses.computeIfAbsent(script, s -> shell.parse(s).getClass());
		Binding binding = new Binding();
		if (vars != null) {
			for (Map.Entry<String, Object> e : vars.entrySet()) {
				binding.setVariable(e.getKey(), e.getValue());
			}
		}
		return InvokerHelper.createScript(clazz, binding).run();
	}

	/**
	 * 执行条件脚本。脚本的值不是布尔值时返回null。
	 */
	public Boolean executeBoolean(String script, Map<String, Object> vars) {
		Object result = executeObject(script, vars);
		// A non-Boolean result, such as the string "true" or null, yields null rather than false.
		return result instanceof Boolean ? (Boolean) result : null;
	}
}
