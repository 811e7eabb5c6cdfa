package com.quanenia.tlgj.Activity.User;

import android.view.View;

public interface IOnItemClickLstener<T> {
    /**
     * @param parent 事件源视图
     * @param data   点击项的对应数据
     */
    void onItemClick(View parent, T data);
}
