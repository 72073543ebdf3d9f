/*
 * Groups the process-level settings read from extensionElements, so callers reach the business
 * object, forms, attributes, variables, form opinions and plugin contexts through one object. The
 * attributes and the three lists start non-null, so a fresh instance can be read and iterated
 * without null checks, unless a setter later installs null.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre> 
 * 描述：流程定义的扩展设置（流程 extensionElements 中的全局设置）：
 * 业务对象、全局表单、实例表单、扩展属性、流程变量、表单意见、流程插件。
 * 未设置的表单与业务对象为null。
 * </pre>
 */
public class BpmProcExtendDefine implements IBpmProcExtendDefine, Serializable {

	private static final long serialVersionUID = 1L;

	private ProcBoDefine boDefine;
	/**
	 * Typed as IExtForm while instForm is a plain IForm; a BpmForm implements both, so it fits
	 * either field.
	 */
	private IExtForm globalForm;
	private IForm instForm;
	/**
	 * Starts as an empty attribute set, whose getSubjectRule returns {title}.
	 */
	private BpmDefineAttributes extendAttributes = new BpmDefineAttributes();
	private List<IBpmVariableDefine> variableList = new ArrayList<IBpmVariableDefine>();
	private List<ProcFormOpinion> formOpinionList = new ArrayList<ProcFormOpinion>();
	/**
	 * The getters return these live lists, so items a caller adds, such as plugin contexts, stay
	 * in insertion order.
	 */
	private List<IBpmPluginContext> bpmPluginContextList = new ArrayList<IBpmPluginContext>();

	public ProcBoDefine getBoDefine() {
		return boDefine;
	}

	public void setBoDefine(ProcBoDefine boDefine) {
		this.boDefine = boDefine;
	}

	public IExtForm getGlobalForm() {
		return globalForm;
	}

	public void setGlobalForm(IExtForm globalForm) {
		this.globalForm = globalForm;
	}

	public IForm getInstForm() {
		return instForm;
	}

	public void setInstForm(IForm instForm) {
		this.instForm = instForm;
	}

	public BpmDefineAttributes getExtendAttributes() {
		return extendAttributes;
	}

	public void setExtendAttributes(BpmDefineAttributes extendAttributes) {
		this.extendAttributes = extendAttributes;
	}

	public List<IBpmVariableDefine> getVariableList() {
		return variableList;
	}

	public void setVariableList(List<IBpmVariableDefine> variableList) {
		this.variableList = variableList;
	}

	public List<ProcFormOpinion> getFormOpinionList() {
		return formOpinionList;
	}

	public void setFormOpinionList(List<ProcFormOpinion> formOpinionList) {
		this.formOpinionList = formOpinionList;
	}

	public List<IBpmPluginContext> getBpmPluginContextList() {
		return bpmPluginContextList;
	}

	public void setBpmPluginContextList(List<IBpmPluginContext> bpmPluginContextList) {
		this.bpmPluginContextList = bpmPluginContextList;
	}
}
