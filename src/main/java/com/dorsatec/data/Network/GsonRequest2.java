/*
 * Behaves exactly like GsonRequest, because its only member is a constructor that passes every
 * argument through unchanged, so submission, parsing and delivery are all inherited.
 */
package com.dorsatec.data.Network;

import com.android.volley.Response;

import java.util.Map;

/**
 * WiFi门户设备请求，提交与解析同GsonRequest
 */
public class GsonRequest2<T> extends GsonRequest<T> {

    public GsonRequest2(int method, String url, Class<T> clazz, Map<String, String> params, Map<String, String> headers,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, params, headers, listener, errorListener);
    }
}
