/*
 * Plain bean describing how one business-object field gets its initial value. The field is
 * identified by the business-object code and the field name; sourceType selects how the setting
 * string is interpreted.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * <pre>
 * 描述：表单字段初始化设置：业务对象的字段、值的来源类型（XML 中 sourceType 的值）与取值设置（脚本或流水号别名）。
 * </pre>
 */
public class FieldInitSetting {

	/**
	 * Code of the business object that owns fieldName; the two together identify the field being
	 * initialised.
	 */
	private String boDefCode;
	private String fieldName;
	private String fieldDesc;
	private String sourceType;
	private String setting;

	public String getBoDefCode() {
		return boDefCode;
	}

	public void setBoDefCode(String boDefCode) {
		this.boDefCode = boDefCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldDesc() {
		return fieldDesc;
	}

	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}
}
