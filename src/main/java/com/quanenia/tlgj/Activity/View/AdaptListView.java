/*
 * Replaces only the height constraint passed to measuring; the width is measured as the parent
 * asks.
 */
package com.quanenia.tlgj.Activity.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部条目的 ListView，可放在 ScrollView 中
 */
public class AdaptListView extends ListView {

    public AdaptListView(Context context) {
        super(context);
    }

    public AdaptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST and a very large size, ListView measures every row. Shifting right by two
        // keeps the size inside the 30 bits a MeasureSpec has beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
