/*
 * Catch-all response model shared by many calls: succeed, bus_code and bus_msg report the business
 * outcome, error holds HTTP failure details, and the remaining fields are payloads that only some
 * calls fill. Object and list fields default to null, so check each before use.
 */
package com.dorsatec.model.business.NetResp;

import com.dorsatec.model.business.DataMD.AppMD;
import com.dorsatec.model.business.DataMD.BannerMD;
import com.dorsatec.model.business.DataMD.ErrorMD;
import com.dorsatec.model.business.DataMD.MessageMD;
import com.dorsatec.model.business.DataMD.PrizeDetailMD;
import com.dorsatec.model.business.DataMD.StationMD;
import com.dorsatec.model.business.DataMD.UserMD;

import java.io.Serializable;
import java.util.List;

public class GeneralResponse implements Serializable {

	/**
	 * Fixed so Java serialization accepts instances written earlier; changing it makes those fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2894486480147260945L;

    public boolean succeed;		        //业务成功与否

    public String bus_code;                 //业务码

	public String bus_msg;			        //业务消息

    public UserMD user = null;              // 用户信息

    public ErrorMD error = null;            // http请求出错时返回信息

    public List<StationMD> stations = null; //服务网点信息列表
    public List<BannerMD> banners = null;   //图片轮播图信息列表
    public List<AppMD> appList = null;      // 应用列表
    public List<PrizeDetailMD> prizeDetail = null;

    public List<MessageMD> msgList = null;  // 消息列表

    /* 应用列表尺寸*/
    public int count = 0;

    public int is_hide_download;            //为1时表示隐藏软件下载入口，用于app自行控制软件下载功能的入口

    public String version;		            // server端apk版本信息

    public String info = null;              //答疑信息

    public String content = null;           //标签

    public String portal_ip = null;         // wifi 认证地址

    /**
     * Separate from bus_code: code and msg carry the authcode service's own result pair.
     */
    public String code;			            // authcode 服务的code

    public String msg;			            // authcode 服务的msg描述

    public String install_url = null;       // app安装成功后通知后台的所带链接

}
