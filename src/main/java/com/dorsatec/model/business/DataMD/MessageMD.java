/*
 * A Serializable record of one received message: its IDs, image URL, date, title and content.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;

/**
 * 接收消息模型
 */
public class MessageMD implements Serializable {

    private static final long serialVersionUID = 6248697435294823355L;

    public long id;
    public long userid;
    public String imageUrl;
    public String date;
    public String content;
    public String title;
}
