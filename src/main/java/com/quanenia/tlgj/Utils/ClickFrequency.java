/*
 * Shared throttle that reports whether a click came within 800 ms of the previous one.
 */
package com.quanenia.tlgj.Utils;

public class ClickFrequency {
    private static ClickFrequency ourInstance = new ClickFrequency();

    public static ClickFrequency getInstance() {
        return ourInstance;
    }

    private ClickFrequency() {
    }

    private long lastClickTime = 0;
    // 时间阈值
    private long threshold = 800;

    /** 验证时间间隔 */
    public boolean isTooFrequent(){
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        boolean judge = false;
        // Every call resets the timer, even a rejected one. A zero or negative gap counts as not
        // too frequent.
        if (diff > 0 && diff < threshold) {
            judge = true;
        }
        lastClickTime = now;
        return judge;
    }
}
