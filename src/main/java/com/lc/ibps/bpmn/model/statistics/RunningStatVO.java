/*
 * Declares nothing beyond its own serialization version; all columns come from the parent.
 */
package com.lc.ibps.bpmn.model.statistics;

/**
 * <pre>
 * 描述：运行中的流程实例统计（按流程定义）：一行一个流程定义（key、名称）及其数量。
 * 列与待办统计相同（PandingStatVO）。
 * </pre>
 */
public class RunningStatVO extends PandingStatVO {

	private static final long serialVersionUID = 1L;
}
