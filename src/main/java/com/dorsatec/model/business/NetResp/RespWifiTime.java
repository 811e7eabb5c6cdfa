/*
 * WiFi visit-time response with durations and login date; codeMessage holds a default
 * device-access error text until replaced.
 */
package com.dorsatec.model.business.NetResp;

import com.dorsatec.model.business.DataMD.ErrorMD;

public class RespWifiTime {
    public long visitTime;      //当前登录时长
    public long visitTimeDay;   //当前已经支付的登录时长
    public String currentLoginTime; //登录日期
    public long currentUsedTime;    //当前使用时长

    public int code;
    public String codeMessage = "WiFi设备访问错误";
    public ErrorMD error = null;
}
