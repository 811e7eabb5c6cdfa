/*
 * Paged prize-list request; an untouched instance asks for app 1, starting at offset 0, 20 items
 * per page.
 */
package com.dorsatec.model.business.NetRequest;

public class ReqGetPrizeList {
    public static final int TYPE_ALL = -127;

    /**
     * 应用id
     */
    public int appId = 1;

    /**
     * 用户手机号
     */
    public String userId = "";

    /**
     * 请求的分页开始序号
     */
    public int offset = 0;

    /**
     * 请求的条数
     */
    public int pageSize = 20;
}
