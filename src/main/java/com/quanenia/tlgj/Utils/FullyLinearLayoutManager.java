package com.quanenia.tlgj.Utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可放在 ScrollView 中的 LinearLayoutManager：按全部条目测量高度，滚动交给外层 ScrollView
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
