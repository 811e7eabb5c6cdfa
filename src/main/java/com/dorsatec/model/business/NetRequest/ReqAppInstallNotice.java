/*
 * Install notice body: user, app and WLAN client identifiers, all defaulting to empty strings.
 */
package com.dorsatec.model.business.NetRequest;

/**
 * 应用安装通知请求包
 */
public class ReqAppInstallNotice {

    public String userId = "";

    public String appId = "";

    public String wlanusermac = "";

    public String wlanuserip = "";

    public String wlanacname = "";
}
