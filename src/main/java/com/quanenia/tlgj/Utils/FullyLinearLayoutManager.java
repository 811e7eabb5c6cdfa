/*
 * Lays out a RecyclerView's rows vertically and lets them take their full measured height.
 */
package com.quanenia.tlgj.Utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 可放在 ScrollView 中的 LinearLayoutManager：按全部条目测量高度，滚动交给外层 ScrollView
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Auto-measure makes the RecyclerView size itself from the children it has laid out,
        // rather than from the parent's spec alone.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    /**
     * ScrollView 从 API 23 起在 UNSPECIFIED 测量中带上自身高度，只按这个高度布局会漏掉下面的条目；
     * 额外空间让每次布局都排下全部条目
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return Integer.MAX_VALUE / 4;
    }
}
