/*
 * Permission-denied error; as a BaseException subclass, handlers of BaseException also catch it.
 */
package com.lc.ibps.base.core.exception;

/**
 * <pre>
 * 描述：无权限异常。
 * </pre>
 */
public class PermissionException extends BaseException {

	private static final long serialVersionUID = 1L;

	public PermissionException(String message) {
		super(message);
	}
}
