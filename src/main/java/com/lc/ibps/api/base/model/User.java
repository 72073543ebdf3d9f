package com.lc.ibps.api.base.model;

/**
 * <pre>
 * 描述：用户接口。
 * </pre>
 */
public interface User {

	String getUserId();

	String getAccount();

	String getFullname();

	/**
	 * 是否超级管理员
	 */
	boolean isSuper();
}
