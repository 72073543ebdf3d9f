/*
 * Unchecked platform exception; the two-argument constructor also keeps the underlying cause.
 */
package com.lc.ibps.base.core.exception;

/**
 * <pre>
 * 描述：平台业务异常（非受检），message为给用户看的提示。
 * </pre>
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
