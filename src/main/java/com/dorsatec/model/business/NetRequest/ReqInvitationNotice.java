package com.dorsatec.model.business.NetRequest;

/**
 * target defaults to 0 and userId to an empty string until assigned.
 */
public class ReqInvitationNotice {
    /**
     * 用户id
     */
    public String userId = "";

    /**
     * 被邀请人手机号
     */
    public int target = 0;
}
