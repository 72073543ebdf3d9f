/*
 * Decides which rights the current user holds for one process definition under an authorization
 * type. An item's value comes first from the rights map of explicit "Y"/"N" entries, and otherwise
 * from parsing rightContent, which may be a JSON object, a JSON array or comma-separated text.
 * setRightByNeed merges a later grant only after pinning the items of the earlier authType that
 * rightContent grants, so it relies on authType and rightContent from the first grant.
 */
package com.lc.ibps.bpmn.persistence.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * <pre>
 * 描述：当前用户对某个流程定义（defKey）在某类授权（authType）下拥有的权限。
 * 授权类型与权限项：
 *   manage（流程定义管理）：managementEdit、managementDel、managementSet、managementStart
 *   start（流程启动）：start
 *   instance（流程实例）：instanceDel、instanceLog
 *   task（流程任务）：taskAssign、taskEnd
 * rightContent为流程授权定义（BpmAuthDefPo.rights）里的权限内容，可为JSON对象（权限项→"Y"/true）、
 * JSON数组或逗号分隔的权限项；未单独设置的权限项按rightContent判断。
 * </pre>
 */
public class AuthorizeRightVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final Map<String, String[]> TYPE_RIGHTS = new LinkedHashMap<String, String[]>();
	static {
		TYPE_RIGHTS.put("manage", new String[] { "managementEdit", "managementDel", "managementSet", "managementStart" });
		TYPE_RIGHTS.put("start", new String[] { "start" });
		TYPE_RIGHTS.put("instance", new String[] { "instanceDel", "instanceLog" });
		TYPE_RIGHTS.put("task", new String[] { "taskAssign", "taskEnd" });
	}

	private String authType;
	private String defKey;
	private String rightContent;
	/** 明确设置过的权限项：权限项→"Y"/"N" */
	private Map<String, String> rights = new LinkedHashMap<String, String>();

	/**
	 * 把授权类型下的全部权限项设为right（如"Y"）。
	 */
	public void setRightByAuthorizeType(String right, String authorizeType) {
		this.authType = authorizeType;
		// Example: ("Y", "task") puts taskAssign=Y and taskEnd=Y; an unknown or null type sets no
		// items but still overwrites authType.
		for (String item : rightItems(authorizeType)) {
			rights.put(item, right);
		}
	}

	/**
	 * 把rightContent中授予的、属于该授权类型的权限项设为right，已有的权限项保持不变（合并多条授权）。
	 */
	public void setRightByNeed(String right, String content, String authorizeType) {
		// Rights of the first grant that were only recorded as raw content are fixed first, so the
		// merge keeps them.
		for (String item : rightItems(authType)) {
			// Example: with authType "instance", rightContent "instanceDel" and an empty map, this
			// pins instanceDel=Y; an item already in the map is left alone.
			if (!rights.containsKey(item) && isGranted(rightContent, item)) {
				rights.put(item, "Y");
			}
		}
		for (String item : rightItems(authorizeType)) {
			if (isGranted(content, item)) {
				// Later grants overwrite, so passing "N" here can revoke an item granted earlier;
				// authType and rightContent are not updated.
				rights.put(item, right);
			}
		}
	}

	/** 实例删除权限（"Y"有权限） */
	public String getInstanceDel() {
		return getRight("instanceDel");
	}

	/** 流程定义删除权限（"Y"有权限） */
	public String getManagementDel() {
		return getRight("managementDel");
	}

	/**
	 * 权限项的值：明确设置过的值优先，否则rightContent授予时为"Y"，否则"N"。
	 */
	private String getRight(String item) {
		String value = rights.get(item);
		if (value != null) {
			return value;
		}
		// The fallback doesn't check authType, so an item listed in rightContent reads as "Y" even
		// if it belongs to another type. Example: rightContent "instanceDel,instanceLog" with an
		// empty map gives getInstanceDel() = "Y".
		return isGranted(rightContent, item) ? "Y" : "N";
	}

	private static String[] rightItems(String authorizeType) {
		if (authorizeType == null) {
			return new String[0];
		}
		// Lowercasing makes "Task" and "TASK" match; startsWith maps "management", and any other
		// value starting with "manage", to the manage items.
		String type = authorizeType.trim().toLowerCase();
		// "management" is accepted as well as "manage".
		if (type.startsWith("manage")) {
			type = "manage";
		}
		String[] items = TYPE_RIGHTS.get(type);
		return items == null ? new String[0] : items;
	}

	private static boolean isGranted(String content, String item) {
		if (content == null || content.trim().isEmpty()) {
			return false;
		}
		String text = content.trim();
		if (text.startsWith("{")) {
			JSONObject json = JSONObject.fromObject(text);
			if (!json.containsKey(item)) {
				return false;
			}
			String value = String.valueOf(json.get(item));
			// String.valueOf turns JSON true into "true" and the number 1 into "1", so "Y" or "y",
			// true and 1 count as granted; any other value, including "N", does not.
			return "Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value) || "1".equals(value);
		}
		if (text.startsWith("[")) {
			return JSONArray.fromObject(text).contains(item);
		}
		for (String part : text.split(",")) {
			if (item.equals(part.trim())) {
				return true;
			}
		}
		return false;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getRightContent() {
		return rightContent;
	}

	public void setRightContent(String rightContent) {
		this.rightContent = rightContent;
	}
}
