/*
 * Holds one process or node variable definition as a serializable bean. The static getValue turns
 * default-value text into an Integer, Long, Float, Double or Date, chosen by the data type name.
 */
package com.lc.ibps.bpmn.core.model.var;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * <pre> 
 * 描述：流程（节点）变量定义；数据类型同 XML 中的 variableType：string/int/long/float/double/date。
 * </pre>
 */
public class BpmVariableDefine implements IBpmVariableDefine, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String key;
	private String nodeId;
	/**
	 * New definitions are typed as text until setDataType is called; getValue handles "string"
	 * through its default branch.
	 */
	private String dataType = "string";
	private Object defaultVal;
	/**
	 * Variables count as required unless set otherwise.
	 */
	private Boolean required = Boolean.TRUE;
	private String description;

	/**
	 * Converts the text of a default value to the variable's data type. Empty text gives null;
	 * an unknown type keeps the text. Dates are read as yyyy-MM-dd HH:mm:ss or yyyy-MM-dd.
	 */
	public static Object getValue(String dataType, String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String v = value.trim();
		if (dataType == null) {
			// Here and in the default branch the untrimmed original is returned, while the parsing
			// branches use the trimmed copy: " 12 " gives Integer 12 for "int" but stays " 12 "
			// for "string".
			return value;
		}
		switch (dataType) {
		case "int":
			// Text the type cannot hold throws NumberFormatException, e.g. "1.5" or "3000000000"
			// for int.
			return Integer.valueOf(v);
		case "long":
			return Long.valueOf(v);
		case "float":
			return Float.valueOf(v);
		case "double":
			return Double.valueOf(v);
		case "date":
			try {
				// Only the length picks the pattern: more than ten characters means date plus
				// time. A new formatter per call keeps SimpleDateFormat unshared between threads.
				String pattern = v.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
				return new SimpleDateFormat(pattern).parse(v);
			} catch (ParseException e) {
				throw new IllegalArgumentException("变量默认值不是日期：" + value, e);
			}
		default:
			return value;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Object getDefaultVal() {
		return defaultVal;
	}

	public void setDefaultVal(Object defaultVal) {
		this.defaultVal = defaultVal;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
