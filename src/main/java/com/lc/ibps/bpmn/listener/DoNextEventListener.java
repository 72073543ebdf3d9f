/*
 * Routes workflow plugin events to BpmDoNextService: events marked as the PREV AOP type go to
 * before, and all others go to after.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.bpmn.api.constant.AopType;
import com.lc.ibps.bpmn.api.event.DoNextEvent;
import com.lc.ibps.bpmn.api.event.DoNextModel;
import com.lc.ibps.bpmn.api.service.BpmDoNextService;

import javax.annotation.Resource;

import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * 工作流插件事件监听。
 *
 */
@Service
public class DoNextEventListener implements ApplicationListener<DoNextEvent>, Ordered {

	@Resource
	private BpmDoNextService bpmDoNextService;

	@Override
	public void onApplicationEvent(DoNextEvent ev) {
		// The event source must be a DoNextModel, or the cast throws ClassCastException.
		DoNextModel model = (DoNextModel) ev.getSource();
		// Any other AOP type, including null, falls through to after, since PREV.equals(null) is
		// false.
		if (AopType.PREV.equals(model.getAopType())) {
			bpmDoNextService.before(model);
		} else {
			bpmDoNextService.after(model);
		}
	}

	@Override
	public int getOrder() {
		// Spring runs listeners of the same event with lower values first.
		return 5;
	}

}
