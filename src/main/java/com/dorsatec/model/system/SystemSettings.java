/*
 * Serializable app configuration: a first-run flag starting true and a list of banner image URLs.
 */
package com.dorsatec.model.system;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 系统配置类
 */
public class SystemSettings implements Serializable {


    /**
     * Pinned so previously serialized settings still deserialize.
     */
    private static final long serialVersionUID = 2190556404495728306L;
    // 是否第一次运行程序
    public boolean isFirstTimeRun = true;

    // 图片轮播图下载链接
    public ArrayList<String> bannerWebUrl = new ArrayList<>();



}
