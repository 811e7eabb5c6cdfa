/*
 * Passes request results to the UI. Success goes straight to the wrapped UICallbackListener, and
 * so does every failure except an expired authorization, which opens the login screen through the
 * stored Context instead.
 */
package com.dorsatec.model;

import android.content.Context;
import android.content.Intent;

import com.dorsatec.model.system.ServerErrCode;

/**
 * 请求成功与否的回调
 *
 * @param <T>
 */
public class ActionCallBackListenerImpl<T> implements ActionCallBackListener {
    private UICallbackListener<T> mUIListener;
    private Context mContext;

    public ActionCallBackListenerImpl(Context context, UICallbackListener<T> listener) {
        this.mContext = context;
        this.mUIListener = listener;
    }

    /**
     * 请求成功
     */
    public void onSuccess(T data) {
        mUIListener.onSuccess(data);
    }

    /**
     * 请求失败，未登录时跳转登录页
     */
    @Override
    public void onFailure(int errorEvent, String message) {
        switch (errorEvent) {
            case ServerErrCode.AUTHORIZATION_EXPIRED:
                // no login
                Intent intent = new Intent();
                intent.setAction("com.dorsatec.dkplatformapp.user.login");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                // In this case the UI listener is never told about the failure.
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            default:
                mUIListener.onFailure(errorEvent, message);
        }
    }

}
