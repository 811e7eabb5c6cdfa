package com.dorsatec.model.business.NetRequest;

/**
 * target and userId default to an empty string until assigned.
 */
public class ReqInvitationNotice {
    /**
     * 用户id
     */
    public String userId = "";

    /**
     * 被邀请人手机号
     */
    public String target = "";
}
