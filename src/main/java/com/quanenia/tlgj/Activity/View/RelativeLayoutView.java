/*
 * Turns height changes of this layout into keyboard events for the one registered listener;
 * setting a new listener replaces the old one.
 */
package com.quanenia.tlgj.Activity.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘弹出和收起的 RelativeLayout：高度变小为弹出(1)，变大为收起(0)
 */
public class RelativeLayoutView extends RelativeLayout {

    public static final int KEYBORD_HIDE = 0;
    public static final int KEYBORD_SHOW = 1;

    private KeyBordStateListener mListener;

    public RelativeLayoutView(Context context) {
        super(context);
    }

    public RelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old height of 0 belongs to the first layout, not to a keyboard, so it is skipped.
        // Changes in width only, or a missing listener, report nothing. For example, 1920 to 1100
        // reports KEYBORD_SHOW, and 1100 back to 1920 reports KEYBORD_HIDE.
        if (mListener != null && oldh != 0 && h != oldh) {
            mListener.stateChange(h < oldh ? KEYBORD_SHOW : KEYBORD_HIDE);
        }
    }

    public interface KeyBordStateListener {
        void stateChange(int state);
    }
}
