/*
 * Visit-time request carrying only the three WLAN client parameters, each defaulting to empty.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqVisitTime {
    public String wlanusermac = "";
    public String wlanuserip = "";
    public String wlanacname = "";
}
