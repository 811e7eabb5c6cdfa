/*
 * A two-method callback through which results and error codes reach the UI.
 */
package com.dorsatec.model;

public interface UICallbackListener<T> {
    void onSuccess(T object);
    void onFailure(int errorEvent, String message);
}
