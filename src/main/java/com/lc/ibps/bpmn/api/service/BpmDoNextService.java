package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.event.DoNextModel;

/**
 * <pre>
 * 描述：任务办理前后的处理服务。
 * </pre>
 */
public interface BpmDoNextService {

	/**
	 * 办理之前。
	 */
	void before(DoNextModel model);

	/**
	 * 办理之后。
	 */
	void after(DoNextModel model);
}
