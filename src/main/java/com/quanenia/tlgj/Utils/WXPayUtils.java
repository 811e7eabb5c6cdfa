/*
 * Wraps the WeChat open SDK. The constructor creates an IWXAPI with APP_ID and registers the app.
 * sendPayReq copies the server's payment fields into a PayReq and sends it.
 */
package com.quanenia.tlgj.Utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXPayUtils {

    /**
     * 微信支付AppKey
     */
    private static final String APP_ID = "";
    private Context context;
    private IWXAPI api;

    public WXPayUtils(Context context) {
        this.context = context;
        registerWXPay();
    }

    /**
     * 注册微信App Key
     */
    private void registerWXPay() {
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    /**
     * 判断是否已经安装 微信客户端
     */
    private boolean isWXAppInstalled() {
        final boolean isInstalled = api.isWXAppInstalled();
        return isInstalled;
    }

    /**
     * 判断当前版本的 微信客户端 是否支持微信支付
     */
    private boolean isPaySupported() {
        // getWXAppSupportAPI reports the installed client's API level; payment is allowed only at
        // or above this fixed threshold.
        return api.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * 调起微信支付，data为服务器返回的支付参数；未发出请求时返回false
     */
    public boolean sendPayReq(JSONObject data) {
        if (!isWXAppInstalled() || !isPaySupported()) {
            return false;
        }
        PayReq req = new PayReq();
        // optString returns an empty string for a missing key, so absent fields are sent empty
        // instead of throwing.
        req.appId = data.optString("appid");
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.packageValue = data.optString("package");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        req.sign = data.optString("sign");
        // Returns the SDK's result for sending the request, not the outcome of the payment.
        return api.sendReq(req);
    }
}
