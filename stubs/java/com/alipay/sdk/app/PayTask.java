package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for PayTask of the Alipay Android SDK (a payment service, not used here). It answers
 * unpaid: resultStatus 6001, user cancelled. Only test code may set it to paid, through the
 * package-private flag {@link #paid}; then pay() posts out_trade_no and trade_status=TRADE_SUCCESS as a
 * form to the notify_url of the pay order string (key="value" pairs joined by &) and answers 9000,
 * or 4000 when the notify address does not take it.
 */
public class PayTask {

    static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (!paid) {
            return "resultStatus={6001};result={};memo={用户取消}";
        }
        Map<String, String> order = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(orderInfo);
        while (m.find()) {
            order.put(m.group(1), m.group(2));
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                        + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
        } catch (IOException e) {
            return "resultStatus={4000};result={};memo={订单支付失败}";
        }
        return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
    }
}
