/*
 * Pairs a script type with its content; both are null until set.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：节点的自定义脚本：脚本类型（XML 中 userScriptType 的值）与脚本内容。
 * </pre>
 */
public class UserScript {

	private String scriptType;
	private String content;

	public String getScriptType() {
		return scriptType;
	}

	public void setScriptType(String scriptType) {
		this.scriptType = scriptType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
