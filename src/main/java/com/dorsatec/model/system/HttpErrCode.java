/*
 * HTTP status values plus client network error codes; the 2001 to 2006 network codes use four
 * digits, so they cannot be confused with three-digit HTTP statuses like 200 or 503.
 */
package com.dorsatec.model.system;

public class HttpErrCode {

    //错误码定义

    // http 通用错误码
    public final static int SUCC = 200;

    // 网络请求错误码
    public final static int ERR_INVALID_PARA = 400;

    //无效的授权信息
    public final static int ERR_INVALID_AUTHORIZATION = 401;

    //无权限
    public final static int ERR_INVALID_PRIVILEGE = 403;

    //无效的接口或资源
    public final static int ERR_NON_RESOURCE = 404;

    //服务器错误
    public final static int ERR_UNKOWN = 500;

    //服务器维护中
    public final static int ERR_SERVER_MAINTAINANCE = 503;

    // 网络访问错误码
    public final static int NetErrAuthFailureError = 2001;

    public final static int NetErrNetworkError = 2002;

    public final static int NetErrParseError = 2003;

    public final static int NetErrServerError = 2004;

    public final static int NetErrTimeoutError = 2005;

    /**
     * Fallback category for network failures matching none of the above.
     */
    public final static int NetErrUnknown = 2006;

}
