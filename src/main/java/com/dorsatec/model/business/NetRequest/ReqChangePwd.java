/*
 * Password change request; all three fields start null, so callers must set each before sending.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqChangePwd {
    /**
     * userId
     */
    public String userId;
    /**
     * 原来的密码
     */
    public String oldPassword;

    /**
     * 修改的新密码
     */
    public String newPassword;
}
