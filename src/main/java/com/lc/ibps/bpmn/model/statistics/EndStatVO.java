package com.lc.ibps.bpmn.model.statistics;

import java.io.Serializable;

/**
 * <pre>
 * 描述：已结束的流程实例统计（按流程定义）：一行一个流程定义（key、名称）及其数量。
 * </pre>
 */
public class EndStatVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 流程定义key */
	private String procDefKey;
	/** 流程定义名称 */
	private String procDefName;
	/** 数量 */
	private Integer count;

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "EndStatVO [procDefKey=" + procDefKey + ", procDefName=" + procDefName + ", count=" + count + "]";
	}
}
