package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.bo.model.DataObjectModel;
import com.lc.ibps.base.bo.persistence.vo.DataObjectVo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.form.api.IBoInstanceService;

import javax.annotation.Resource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.history.HistoricVariableInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程业务数据服务。
 * 流程定义绑定的业务对象（编码、版本）的数据由表单服务保存；流程实例的业务数据（JSON）同时记在
 * 引擎流程实例的变量 busData_ 上（启动时写入，办理时提交的业务数据更新它），按实例取数据时读它。
 * </pre>
 */
@Service
public class BpmBoServiceImpl implements BpmBoService {

	/** 流程变量：流程实例的业务数据（JSON）。 */
	public static final String VAR_BUS_DATA = "busData_";

	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private RuntimeService runtimeService;
	@Resource
	private HistoryService historyService;
	@Autowired
	private IBoInstanceService boInstanceService;

	/**
	 * 流程实例的业务数据：业务对象为流程定义绑定的业务对象（没有绑定时编码为空），
	 * 数据为实例记下的业务数据（实例已结束时取历史变量），没有时为空数据。
	 */
	@Override
	public DataObjectModel getDataObjectModelByInst(IBpmProcInst instance) {
		ProcBoDefine boDef = getBoDefine(instance.getProcDefId());
		DataObjectModel model = new DataObjectModel(new DataObjectModel.BoDef(boDef == null ? null : boDef.getKey(),
				boDef == null ? null : boDef.getName()), getBusData(instance.getBpmnInstId()));
		model.setBoName(boDef == null ? null : boDef.getName());
		return model;
	}

	/**
	 * 流程定义绑定的业务对象，没有时返回null。
	 */
	public ProcBoDefine getBoDefine(String procDefId) {
		if (StringUtil.isEmpty(procDefId)) {
			return null;
		}
		IBpmProcDefine<BpmProcExtendDefine> def = bpmDefineReader.getBpmProcDefine(procDefId);
		return def == null || def.getBpmProcExtendDefine() == null ? null : def.getBpmProcExtendDefine().getBoDefine();
	}

	/**
	 * 以流程定义绑定的业务对象把业务数据存入表单服务，返回数据模型；流程没有绑定业务对象时返回null。
	 */
	public DataObjectModel createDataObject(String procDefId, String busData) {
		ProcBoDefine boDef = getBoDefine(procDefId);
		if (boDef == null || StringUtil.isEmpty(boDef.getKey()) || StringUtil.isEmpty(busData)) {
			return null;
		}
		APIResult<DataObjectModel> result = boInstanceService.saveDataObject(new DataObjectVo(boDef.getKey(), boDef.getVersion(), busData));
		if (!result.isSuccess()) {
			throw new BaseException(result.getCause());
		}
		return result.getData();
	}

	/**
	 * 更新运行中流程实例记下的业务数据。
	 */
	public void setBusData(String bpmnInstId, String busData) {
		runtimeService.setVariable(bpmnInstId, VAR_BUS_DATA, busData);
	}

	private String getBusData(String bpmnInstId) {
		if (StringUtil.isEmpty(bpmnInstId)) {
			return null;
		}
		if (runtimeService.createProcessInstanceQuery().processInstanceId(bpmnInstId).count() > 0) {
			Object data = runtimeService.getVariable(bpmnInstId, VAR_BUS_DATA);
			return data == null ? null : data.toString();
		}
		HistoricVariableInstance var = historyService.createHistoricVariableInstanceQuery().processInstanceId(bpmnInstId)
				.variableName(VAR_BUS_DATA).singleResult();
		return var == null || var.getValue() == null ? null : var.getValue().toString();
	}
}
