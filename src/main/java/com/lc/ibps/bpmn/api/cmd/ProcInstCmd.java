package com.lc.ibps.bpmn.api.cmd;

/**
 * <pre>
 * 描述：流程启动命令。
 * </pre>
 */
public interface ProcInstCmd {

	/**
	 * 提交的业务数据（JSON）。
	 */
	String getBusData();

	/**
	 * 业务主键。
	 */
	String getBusinessKey();

	/**
	 * 发起人姓名。
	 */
	String getCurUserName();

	/**
	 * 指定的流程实例标题，为空时按标题规则生成。
	 */
	String getSubject();
}
