package com.dorsatec.model;

/**
 * ActionListener's interface
 */
public interface ActionCallBackListener{
    /**
     * 请求失败的回调
     */
    void onFailure(int errorEvent, String message);
}
