/*
 * Records how often a user applies a phrase under an action. Blank text is skipped, and the
 * counting is delegated to a BpmCommonStatment bean taken from the application context.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 描述：常用语服务实现：办理任务后记录所用审批意见的使用次数。
 * </pre>
 */
@Service
@Transactional
public class BpmCommonStatmentServiceImpl implements BpmCommonStatmentService {

	/**
	 * 空白内容不是常用语，不记录。
	 */
	@Override
	public void updataTimes(String content, String userId, String actionName) {
		// Whitespace-only opinions count as blank too, so they never become phrases.
		if (StringUtil.isBlank(content)) {
			return;
		}
		// The domain bean is fetched from the Spring context on every call instead of being
		// injected.
		AppUtil.getBean(BpmCommonStatment.class).updataTimes(content, userId, actionName);
	}
}
