package com.dorsatec.model.business.NetRequest;

/**
 * WiFi设备获取请求
 */
public class ReqWifiDevice {

    /**
     * 时间戳
     */
    public long timetag;
}
