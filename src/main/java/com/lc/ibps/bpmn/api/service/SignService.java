package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：会签服务。
 * </pre>
 */
public interface SignService {

	/**
	 * 用户在会签节点上的特权。
	 */
	List<PrivilegeMode> getPrivilege(String userId, List<String> orgIds, SignNodeDefine signNodeDef,
			Map<String, Object> variables, DataObjectModel dataObject);

	/**
	 * 设置会签任务的特权。
	 */
	void setPrivilege(String taskId, Integer loopCounter, String privilege);

	/**
	 * 设置会签任务的投票结果。
	 */
	void setSignResult(String taskId, Integer loopCounter, String signResult);
}
