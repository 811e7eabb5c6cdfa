/*
 * Client-side error codes for null or illegal parameters and network failure.
 */
package com.dorsatec.model.system;

public class CoreErrCode {
	
	//错误码定义
	
	/**
	 * 参数为空
	 */
	public static final int PARAM_NULL = 1;
	/**
	 * 参数不合法
	 */
	public static final int PARAM_ILLEGAL = 2;
	/**
	 * 网络错误
	 */
	public static final int NET_ERROR = 3;
}
