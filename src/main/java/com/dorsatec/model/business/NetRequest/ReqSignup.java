/*
 * Signup request: mode MODE_PWD (1) uses password, MODE_CODE (2) uses code, and the other field
 * stays at its empty-string default. mode itself defaults to 0, matching neither constant, so it
 * must be set.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqSignup {
    /**
     * 注册模式 短信验证码
     */
    public static final int MODE_CODE = 2;
    /**
     * 注册模式 密码方式
     */
    public static final int MODE_PWD = 1;

    /**
     * 用户手机号
     */
    public String mobile;

    /**
     * 注册模式：1：用户设置密码，2：短信验证码
     */
    public int mode;

    /**
     * 用户密码md5 hash值，注册模式为2时为空
     */
    public String password = "";

    /**
     * 短信验证码，注册模式为1时，code为空
     */
    public String code = "";
}
