package com.lc.ibps.bpmn.service;

/**
 * <pre>
 * 描述：常用语服务。
 * </pre>
 */
public interface BpmCommonStatmentService {

	/**
	 * 记录用户在某动作下使用了一次该常用语：已有记录时次数加一，否则新建（次数为1）。
	 *
	 * @param content 常用语内容（审批意见等）
	 * @param userId 用户ID
	 * @param actionName 动作名称
	 */
	void updataTimes(String content, String userId, String actionName);
}
