/*
 * Request body pairing a user with an app; both ids default to empty strings.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqAppNotice {

    public String userId = "";

    public String appId = "";
}
