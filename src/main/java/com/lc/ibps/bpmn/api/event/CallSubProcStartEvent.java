/*
 * Spring application event whose source is the callActivity execution. Listeners get the execution
 * back from getSource() and cast it.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

import org.springframework.context.ApplicationEvent;

/**
 * <pre>
 * 描述：调用子流程开始事件，事件源为调用活动（callActivity）的执行。
 * </pre>
 */
public class CallSubProcStartEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;

	public CallSubProcStartEvent(BpmDelegateExecution execution) {
		super(execution);
	}
}
