/*
 * A Serializable coupon detail record. The id and imageUrl fields default to empty strings, while
 * the other strings and the places list stay null until they are assigned, so code that reads them
 * must check for null.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;
import java.util.List;

/**
 * 定义PrizeDetailMD(抢优惠券——抽优惠券 - 详情model类)
 */
public class PrizeDetailMD implements Serializable {

    private static final long serialVersionUID = -2350242381524791533L;

    public String id = "";        // 优惠券ID

    public String name;            // 名称
    public String imageUrl = "";
    public String ticketNum;
    public int status;
    public String validDate;
    public String rule;
    public String content;
    public List<String> places = null;
}
