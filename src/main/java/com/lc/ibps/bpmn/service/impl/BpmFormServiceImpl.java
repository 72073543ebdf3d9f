/*
 * Collects a process definition's form-opinion settings for one node and places them in the
 * command's transit variable formOpinions_. BpmDoNextServiceImpl reads them there when it saves
 * business data.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.api.service.BpmFormService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：流程表单服务。
 * </pre>
 */
@Service
public class BpmFormServiceImpl implements BpmFormService {

	/** 传递变量：本次办理节点的表单意见设置（List&lt;ProcFormOpinion&gt;）。 */
	public static final String FORM_OPINIONS = "formOpinions_";

	@Resource
	private IBpmDefineReader bpmDefineReader;

	/**
	 * 没有表单界面时（批量办理）的表单选项：流程定义为该节点设置的表单意见（意见写入的业务数据字段）
	 * 放入命令的传递变量 formOpinions_，保存业务数据时把审批意见写入这些字段（见 BpmDoNextServiceImpl）。
	 */
	@Override
	public void setFormOptions(IbpsTaskFinishCmd cmd, String procDefId, String nodeId, IBpmProcInst instance) {
		IBpmProcDefine<BpmProcExtendDefine> def = bpmDefineReader.getBpmProcDefine(procDefId);
		// In this case the transit variable is not set at all, so no opinion field is filled.
		if (def == null || def.getBpmProcExtendDefine() == null) {
			return;
		}
		List<ProcFormOpinion> opinions = new ArrayList<ProcFormOpinion>();
		for (ProcFormOpinion opinion : def.getBpmProcExtendDefine().getFormOpinionList()) {
			// Keeps opinions for this node that have a field name, since the name is the field
			// that gets written. A null nodeId matches nothing.
			if (nodeId != null && nodeId.equals(opinion.getNodeId()) && StringUtil.isNotEmpty(opinion.getName())) {
				opinions.add(opinion);
			}
		}
		// The list is set even when it is empty.
		cmd.addTransitVars(FORM_OPINIONS, opinions);
	}
}
