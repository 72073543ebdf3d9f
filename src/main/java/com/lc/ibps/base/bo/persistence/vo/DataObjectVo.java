/*
 * Carries a business object definition code, a version and JSON data text; the constructor sets
 * all three without checks, and they are only read through getters.
 */
package com.lc.ibps.base.bo.persistence.vo;

import java.io.Serializable;

/**
 * <pre>
 * 描述：创建业务数据对象的参数：业务对象定义编码、版本和JSON数据。
 * </pre>
 */
public class DataObjectVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String boCode;
	private Integer version;
	private String data;

	public DataObjectVo(String boCode, Integer version, String data) {
		this.boCode = boCode;
		this.version = version;
		this.data = data;
	}

	public String getBoCode() {
		return boCode;
	}

	public Integer getVersion() {
		return version;
	}

	public String getData() {
		return data;
	}
}
