/*
 * Password reset request combining mobile number, SMS code and new password hash; all start null.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqSetPwd {
    /**
     * 用户手机号
     */
    public String mobile;
    /**
     * 短信验证码
     */
    public String code;

    /**
     * 新的用户密码md5 hash值
     */
    public String newPassword;
}
