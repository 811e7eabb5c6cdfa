package com.dorsatec.model.business.NetRequest;

/**
 * Any type other than 1 requests the full list; TYPE_ALL is just one such value.
 */
public class ReqGetApp {
    /**
     * only recommended app
     */
    public static final int TYPE_RECONMMEND = 1;

    /**
     * detail app list
     */
    public static final int TYPE_ALL = -127;

    /**
     * 获取应用列表类型：1：推荐应用列表，其他：所有应用列表
     */
    public int type = TYPE_RECONMMEND;

    /**
     * 固定值：android
     */
    public String os = "android";

    /**
     * 请求的分页开始序号
     */
    public int offset = 0;

    /**
     * 请求的应用的条数
     */
    public int pageSize = 20;
}
