/*
 * Holds one parameter mapping of a triggered flow: a source attribute and its display name, a
 * destination attribute and its display name, an allow-empty flag and the trigger id it belongs
 * to. Rows of this type are carried in the bpmTrigerParamPoList of BpmTrigerFlowPo.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * <pre>
 * 描述：触发流程参数，表 bpm_triger_param
 * </pre>
 */
public class BpmTrigerParamPo extends AbstractPo<String> {
	private static final long serialVersionUID = 1L;

	/** TRIGER_ID_ */
	private String trigerId;
	/** SRC_ATTR_ */
	private String srcAttr;
	/** SRC_ATTR_NAME_ */
	private String srcAttrName;
	/** DEST_ATTR_ */
	private String destAttr;
	/** DEST_ATTR_NAME_ */
	private String destAttrName;
	/** ALLOW_EMPTY_ */
	private String allowEmpty;

	public String getTrigerId() {
		return trigerId;
	}

	public void setTrigerId(String trigerId) {
		this.trigerId = trigerId;
	}

	public String getSrcAttr() {
		return srcAttr;
	}

	public void setSrcAttr(String srcAttr) {
		this.srcAttr = srcAttr;
	}

	public String getSrcAttrName() {
		return srcAttrName;
	}

	public void setSrcAttrName(String srcAttrName) {
		this.srcAttrName = srcAttrName;
	}

	public String getDestAttr() {
		return destAttr;
	}

	public void setDestAttr(String destAttr) {
		this.destAttr = destAttr;
	}

	public String getDestAttrName() {
		return destAttrName;
	}

	public void setDestAttrName(String destAttrName) {
		this.destAttrName = destAttrName;
	}

	/**
	 * Allow-empty is a String, not a boolean, so null and any text value pass through unchecked.
	 */
	public String getAllowEmpty() {
		return allowEmpty;
	}

	public void setAllowEmpty(String allowEmpty) {
		this.allowEmpty = allowEmpty;
	}
}
