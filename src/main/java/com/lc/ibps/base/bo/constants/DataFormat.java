/*
 * Data formats, each carrying its file extension string; XML is the only constant.
 */
package com.lc.ibps.base.bo.constants;

/**
 * <pre>
 * 描述：数据格式（导入导出流程定义时使用），value()为文件扩展名。
 * </pre>
 */
public enum DataFormat {
	XML("xml");

	private final String value;

	DataFormat(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
