/*
 * WiFi sign-in request: mobile and SMS code plus the three WLAN client parameters, all null until
 * set.
 */
package com.dorsatec.model.business.NetRequest;

/**
 * Wifi登录携带信息
 */
public class ReqSigninWifi {

    /**
     * 用户手机号码
     */
    public String mobile;

    /**
     * 短信验证码
     */
    public String code;

    /**
     * wifi设备相关参数
     */
    public String wlanusermac;
    public String wlanuserip;
    public String wlanacname;

}
