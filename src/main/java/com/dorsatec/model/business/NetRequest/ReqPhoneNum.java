/*
 * Request body holding only a mobile number, null until set.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqPhoneNum {
    /**
     * 用户手机号
     */
    public String mobile;
}
