/*
 * Feedback request body; userId and comment default to empty strings rather than null.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqFeedback {
    /**
     * 用户id
     */
    public String userId = "";
    /**
     * 提交的意见内容
     */
    public String comment = "";
}
