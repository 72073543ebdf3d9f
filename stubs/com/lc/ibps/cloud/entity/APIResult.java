// Stand-in for the platform's cloud API result wrapper: what every remote service call (org, form,
// identifier, rights) returns. Success carries the data, failure carries the cause.
package com.lc.ibps.cloud.entity;

import java.io.Serializable;

/**
 * <pre> 
 * 描述：服务调用结果（状态、原因、数据）
 * </pre>
 */
public class APIResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int SUCCESS = 200;
	public static final int FAILURE = 500;

	private int state = SUCCESS;
	private String cause;
	private T data;

	public static <T> APIResult<T> success(T data) {
		APIResult<T> result = new APIResult<T>();
		result.data = data;
		return result;
	}

	public static <T> APIResult<T> failure(String cause) {
		APIResult<T> result = new APIResult<T>();
		result.state = FAILURE;
		result.cause = cause;
		return result;
	}

	public boolean isSuccess() {
		return state == SUCCESS;
	}

	public boolean isFailed() {
		return !isSuccess();
	}

	public T getData() {
		return data;
	}

	public String getCause() {
		return cause;
	}
}
