package com.lc.ibps.bpmn.api.model.identity;

/**
 * <pre>
 * 描述：流程身份（任务执行人）。
 * type 为 employee（人员）或 party（组），组的类型（org、position、role…）在 groupType 中。
 * </pre>
 */
public interface BpmIdentity {

	String getId();

	void setId(String id);

	String getName();

	String getType();

	void setType(String type);

	/**
	 * When this is empty, BpmIdentityExtractService uses type as the group type.
	 */
	String getGroupType();

	void setGroupType(String groupType);
}
