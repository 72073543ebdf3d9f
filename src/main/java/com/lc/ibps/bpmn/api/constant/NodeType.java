/*
 * Maps BPMN element names, plus the custom signTask and sub-process gateway names, to node types.
 * get() does a case-insensitive lookup.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * <pre>
 * 描述：流程节点类型，键为 BPMN 元素的名称（会签节点为 signTask，
 * 调用子流程的开始、结束网关为 subStartGateway、subEndGateway）。
 * 未知的节点类型（如事件网关）由 get 返回null。
 * </pre>
 */
public enum NodeType {
	START("startEvent"),
	END("endEvent"),
	USERTASK("userTask"),
	SIGNTASK("signTask"),
	EXCLUSIVEGATEWAY("exclusiveGateway"),
	INCLUSIVEGATEWAY("inclusiveGateway"),
	PARALLELGATEWAY("parallelGateway"),
	SERVICETASK("serviceTask"),
	SCRIPTTASK("scriptTask"),
	RECEIVETASK("receiveTask"),
	CALLACTIVITY("callActivity"),
	SUBPROCESS("subProcess"),
	SUBSTARTGATEWAY("subStartGateway"),
	SUBENDGATEWAY("subEndGateway");

	private final String key;

	NodeType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 按键取节点类型，键不区分大小写（userTask 与 usertask 相同）；未知的键（含null）返回null。
	 */
	public static NodeType get(String key) {
		for (NodeType type : values()) {
			// equalsIgnoreCase returns false for null, so get(null) ends at null. Example:
			// get("USERTASK") returns USERTASK, while get("eventBasedGateway") returns null.
			if (type.key.equalsIgnoreCase(key)) {
				return type;
			}
		}
		return null;
	}
}
