package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * <pre>
 * 描述：流程业务数据服务。
 * </pre>
 */
public interface BpmBoService {

	/**
	 * 流程实例的业务数据。
	 */
	DataObjectModel getDataObjectModelByInst(IBpmProcInst instance);
}
