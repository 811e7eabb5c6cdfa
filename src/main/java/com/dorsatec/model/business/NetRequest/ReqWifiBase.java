/*
 * WLAN client parameters for WiFi checks; unlike the visit-time request, these default to null.
 */
package com.dorsatec.model.business.NetRequest;

/**
 * WIFi校验信息
 */
public class ReqWifiBase {
    /**
     * wifi设备相关参数
     */
    public String wlanusermac;
    public String wlanuserip;
    public String wlanacname;
}
