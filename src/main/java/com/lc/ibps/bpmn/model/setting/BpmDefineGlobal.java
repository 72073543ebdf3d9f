/*
 * Holds the process-wide part of a definition's settings as a mutable Serializable bean: the
 * process element id, business object, global and instance forms, form opinion settings,
 * attributes, variables and the notify plugin JSON. Each accessor is a plain get or set with no
 * checks, so nulls and empty lists pass through unchanged.
 */
package com.lc.ibps.bpmn.model.setting;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.Attribute;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;

import java.io.Serializable;
import java.util.List;

/**
 * <pre> 
 * 描述：流程全局设置
 * </pre>
 */
public class BpmDefineGlobal implements Serializable {

	/**
	 * Java serialization version; changing it makes bytes written by the current class fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 流程（process 元素）ID */
	private String id;
	/** 业务对象 */
	private ProcBoDefine bo;
	/** 全局表单 */
	private IExtForm globalForm;
	/** 实例表单 */
	private IForm instForm;
	/** 表单意见配置 */
	private List<ProcFormOpinion> formOpinionList;
	/** 流程属性 */
	private List<Attribute> attributes;
	/** 流程变量 */
	private List<IBpmVariableDefine> variables;
	/** 流程抄送插件 JSON */
	private String procNotify;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ProcBoDefine getBo() {
		return bo;
	}

	public void setBo(ProcBoDefine bo) {
		this.bo = bo;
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

	public List<ProcFormOpinion> getFormOpinionList() {
		return formOpinionList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list show
	 * through this object; the same holds for every list setter here.
	 */
	public void setFormOpinionList(List<ProcFormOpinion> formOpinionList) {
		this.formOpinionList = formOpinionList;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}

	public List<IBpmVariableDefine> getVariables() {
		return variables;
	}

	public void setVariables(List<IBpmVariableDefine> variables) {
		this.variables = variables;
	}

	public String getProcNotify() {
		return procNotify;
	}

	public void setProcNotify(String procNotify) {
		this.procNotify = procNotify;
	}
}
