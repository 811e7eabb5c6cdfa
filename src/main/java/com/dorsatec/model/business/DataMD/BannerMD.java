/*
 * A Serializable holder for one banner's ID, image URL, name and the page URL it opens.
 */
package com.dorsatec.model.business.DataMD;

import java.io.Serializable;

/**
 * 定义BannerMD（底部标签模型）
 */
public class BannerMD implements Serializable {

    private static final long serialVersionUID = 6052987005412210989L;

    public String id;        // Banenr ID
    public String imageUrl;
    public String name;
    public String pageUrl;        // 内部Html地址

}
