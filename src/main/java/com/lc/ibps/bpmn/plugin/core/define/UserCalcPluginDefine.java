/*
 * Holds one user-rule item as plain strings and a flag; logic starts as or, and setLogic keeps it
 * so for null or empty input, so getLogic never returns null or empty text.
 */
package com.lc.ibps.bpmn.plugin.core.define;

import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

import java.io.Serializable;

/**
 * <pre> 
 * 描述：人员计算定义（用户规则中的一项）。
 * type：user（指定人员）、org/position/role（组织、岗位、角色）、var（流程变量中的人员ID）；
 * logic：与前面各项结果的运算 or（并）、and（交）、exclude（排除）；
 * extract：组织、岗位、角色是否抽取为其下人员。
 * </pre>
 */
public class UserCalcPluginDefine implements IBpmPluginDefine, Serializable {

	private static final long serialVersionUID = 1L;

	public static final String LOGIC_OR = "or";
	public static final String LOGIC_AND = "and";
	public static final String LOGIC_EXCLUDE = "exclude";

	private String type;
	private String logic = LOGIC_OR;
	/** 逗号分隔的ID */
	private String ids;
	/** 逗号分隔的名称，与 ids 一一对应 */
	private String names;
	/** type=var 时的变量名 */
	private String var;
	/**
	 * Read only for group types; UserCalcPluginContext.query ignores it for user and var items.
	 */
	private boolean extract;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogic() {
		return logic;
	}

	public void setLogic(String logic) {
		// Any non-empty value is kept as is, even one other than or, and, exclude;
		// UserAssignRuleQueryHelper then ignores that item's result unless it is the first item of
		// the rule.
		this.logic = logic == null || logic.isEmpty() ? LOGIC_OR : logic;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public String getVar() {
		return var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public boolean isExtract() {
		return extract;
	}

	public void setExtract(boolean extract) {
		this.extract = extract;
	}
}
