package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * <pre>
 * 描述：流程业务数据处理（按表单初始化设置给业务数据赋值）。
 * </pre>
 */
public interface DataObjectHandler {

	/**
	 * 保存业务数据之前，按开始节点的保存设置给业务数据赋值。
	 */
	void handSaveData(IBpmProcInst instance, DataObjectModel dataObject);
}
