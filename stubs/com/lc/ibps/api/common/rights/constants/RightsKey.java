// Stand-in for the platform's rights API constants: the entity types that rights definitions are
// kept for (stub_rights_def.ENTITY_TYPE_).
package com.lc.ibps.api.common.rights.constants;

/**
 * <pre> 
 * 描述：权限实体类型
 * </pre>
 */
public enum RightsKey {

	/** 流程授权 */
	BPM_AUTH("bpmAuth");

	private final String key;

	RightsKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
