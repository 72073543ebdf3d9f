/*
 * Carries one form setting read from the process XML. fromXml copies the key, name, type, value,
 * version, edit URL, template and parent flow key from a Form element, converting its type to
 * FormCategory by constant name. The class implements both IExtForm and IForm, so one object can
 * fill either role, such as a process's global form or its instance form. The prev and post
 * handlers are never set by fromXml, only by callers.
 */
package com.lc.ibps.bpmn.model.define;

import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.Form;

import java.io.Serializable;

/**
 * <pre> 
 * 描述：流程表单设置（全局表单、实例表单、节点表单、子流程表单），与 XML 中的 bpm:form 等元素对应。
 * </pre>
 */
public class BpmForm implements IExtForm, IForm, Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String name;
	/**
	 * Defaults to INNER, which fromXml keeps when the element has no type.
	 */
	private FormCategory type = FormCategory.INNER;
	private String formValue;
	private String version;
	private String editUrl;
	private String templateId;
	private String templateName;
	/** 子流程表单所属的父流程 key */
	private String parentFlowKey;
	private String prevHandler;
	private String postHandler;

	/**
	 * The form of an XML form element (prev/post handlers are set by the caller for the element
	 * kinds that have them).
	 */
	public static BpmForm fromXml(Form xml) {
		BpmForm form = new BpmForm();
		form.setKey(xml.getKey());
		form.setName(xml.getName());
		if (xml.getType() != null) {
			// The conversion matches by constant name, so the XML enum and FormCategory must share
			// names; an unmatched name makes valueOf throw IllegalArgumentException.
			form.setType(FormCategory.valueOf(xml.getType().name()));
		}
		form.setFormValue(xml.getFormValue());
		form.setVersion(xml.getVersion());
		form.setEditUrl(xml.getEditUrl());
		form.setTemplateId(xml.getTemplateId());
		form.setTemplateName(xml.getTemplateName());
		form.setParentFlowKey(xml.getParentFlowKey());
		return form;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public FormCategory getType() {
		return type;
	}

	public void setType(FormCategory type) {
		this.type = type;
	}

	public String getFormValue() {
		return formValue;
	}

	public void setFormValue(String formValue) {
		this.formValue = formValue;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEditUrl() {
		return editUrl;
	}

	public void setEditUrl(String editUrl) {
		this.editUrl = editUrl;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getParentFlowKey() {
		return parentFlowKey;
	}

	public void setParentFlowKey(String parentFlowKey) {
		this.parentFlowKey = parentFlowKey;
	}

	public String getPrevHandler() {
		return prevHandler;
	}

	public void setPrevHandler(String prevHandler) {
		this.prevHandler = prevHandler;
	}

	public String getPostHandler() {
		return postHandler;
	}

	public void setPostHandler(String postHandler) {
		this.postHandler = postHandler;
	}
}
