/*
 * Server business error codes whose first three digits repeat the matching HTTP status, followed
 * by a two-digit sequence: 40302 is HTTP 403, entry 02.
 */
package com.dorsatec.model.system;

public class ServerErrCode {

	public final static int MISSING_PARAM = 40001;  // 缺失参数
	public final static int INVALID_PARAM = 40002;  // 无效的数据参数
	public final static int INVALID_REQUEST = 40003; // 无法识别的请求方法
	public final static int TOO_MUCH_SMS_REQUST = 40004; // 频繁的请求短信验证码
	/**
	 * Registration-state results share the 400 group with parameter errors.
	 */
	public final static int PHONE_NUM_ALREADY_REGISTERED = 40005;
	public final static int PHONE_NUM_NOT_REGISTERED = 40006;

	public final static int NEED_TO_LOGIN = 40101; // 需要验证用户身份
	public final static int AUTHORIZATION_FAILED = 40102; //验证用户身份失败

	public final static int NO_PRIVILEGE = 40301; // 无权限访问资源
	/**
	 * SMS verification failure falls in the 403 group alongside privilege and credential errors.
	 */
	public final static int SMS_VERIFY_FAILED = 40302;

	public final static int AUTHORIZATION_EXPIRED = 40303; //验证信息过期
	public final static int INVALID_NAME_OR_PASSWD = 40304; // 用户或密码不匹配
	public final static int INVALID_PASSWD = 40305; // 用户密码无效


	public final static int INVALID_INFERFACE = 40401; // 无效的接口
	public final static int INVALID_RESOURCE = 40402; // 无效的资源
	public final static int UNFOUND_RESOURCE = 40403; // 找不到资源

	public final static int SERVER_ERROR = 50001; // 服务器错误异常
	public final static int URS_SERVER_ERROR = 50002;

	/**
	 * 503 group: service unavailable, matching HTTP 503.
	 */
	public final static int URS_SERVER_MAINTAINANCE = 50301;
	public final static int SMS_SERVICE_DOWN = 50302; // 短信服务不可用

	/**
	 * Six digits, outside the HTTP-prefixed five-digit scheme above.
	 */
	public final static int INVALID_CANCEl_ORDER = 600010; // 无效的取消订单，用户不是订单拥有人
}
