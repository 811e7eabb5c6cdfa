/*
 * Minimal request body carrying only the user id, empty until assigned.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqBasic {

    public String userId = "";
}
