/*
 * Mutable bean for a task button: identity fields plus optional before and after scripts. Equality
 * and hashing use only name, alias and code, so buttons that differ only in script settings are
 * equal.
 */
package com.lc.ibps.bpmn.api.model.node;

import java.util.Objects;

/**
 * <pre>
 * 描述：任务按钮：显示名称（name）、别名（alias，即动作名称，如 agree）、编码（code，可为空），
 * 是否支持前置、后置脚本以及脚本内容。
 * 例如：name="节点开始" alias="开启" code="start"。
 * 两个按钮的名称、别名与编码都相同时相等。
 * </pre>
 */
public class Button {

	private String name;
	private String alias;
	private String code;
	private boolean supportScript;
	private String beforeScript;
	private String afterScript;

	public Button() {
	}

	/**
	 * @param name 显示名称
	 * @param alias 别名（动作名称）
	 * @param code 编码，可为null
	 * @param supportScript 是否支持脚本
	 */
	public Button(String name, String alias, String code, boolean supportScript) {
		this.name = name;
		this.alias = alias;
		this.code = code;
		this.supportScript = supportScript;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSupportScript() {
		return supportScript;
	}

	public void setSupportScript(boolean supportScript) {
		this.supportScript = supportScript;
	}

	public String getBeforeScript() {
		return beforeScript;
	}

	public void setBeforeScript(String beforeScript) {
		this.beforeScript = beforeScript;
	}

	public String getAfterScript() {
		return afterScript;
	}

	public void setAfterScript(String afterScript) {
		this.afterScript = afterScript;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Button)) {
			return false;
		}
		Button other = (Button) obj;
		// Objects.equals treats two nulls as equal, so buttons with the same name and alias and a
		// null code on both sides are equal; supportScript and the scripts are ignored.
		return Objects.equals(name, other.name) && Objects.equals(alias, other.alias) && Objects.equals(code, other.code);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields used by equals, keeping the two consistent for hash-based
		// sets and maps.
		return Objects.hash(name, alias, code);
	}
}
