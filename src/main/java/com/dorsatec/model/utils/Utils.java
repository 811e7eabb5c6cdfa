/*
 * Static helpers that share one application context set by init: typed preference access, cleanup
 * of price and number text, conversion between dp and pixels, and small view helpers. init must
 * run before any preference or size method, or mContext is still null and those calls throw.
 */
package com.dorsatec.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Locale;

/**
 * 通用工具：偏好设置、价格与数字格式、尺寸换算、控件文本
 */
public class Utils {

    private static Context mContext;

    public static void init(Context context) {
        // Keeps the application context, so no Activity is held after it ends.
        mContext = context.getApplicationContext();
    }

    /**
     * 返回异常发生处的 类.方法(文件:行号)
     */
    public static String callMethodAndLine(Throwable e) {
        StackTraceElement[] trace = e.getStackTrace();
        // Uses only the top frame, which is where the throwable was created. An empty trace gives
        // an empty string.
        return trace.length > 0 ? "at " + trace[0].toString() : "";
    }

    /**
     * 按默认值的类型读取偏好设置
     */
    public static Object getSharedPreferences(String file, String key, Object defValue) {
        SharedPreferences sp = mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        // The type of the default picks the getter, so 0 reads an int and 0L reads a long. Any
        // other default, null included, reads a string. A key written with a different type makes
        // SharedPreferences throw ClassCastException.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        return sp.getString(key, (String) defValue);
    }

    /**
     * 按值的类型写入偏好设置
     */
    public static void setSharedPreferences(String file, String key, Object value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and writes to disk in the background, so a read that
        // follows already sees the new value.
        editor.apply();
    }

    /**
     * 价格保留两位小数，去掉"￥"等非数字字符；无法解析时为"0.00"
     */
    public static String getPriceFormat(String price) {
        try {
            // Every character except digits, dots and minus signs is removed, so "￥12.5" becomes
            // "12.50". Text such as "abc", or null, ends in the catch block and gives "0.00".
            return getPriceFormat(Double.parseDouble(price.replaceAll("[^0-9.\\-]", "")));
        } catch (Exception e) {
            return getPriceFormat(0);
        }
    }

    public static String getPriceFormat(double price) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * 取出文本中的数字，如"5张"为"5"；没有数字（如"无票"）时为"0"
     */
    public static String getNumber(String text) {
        // All digits are joined together, so "1a2" gives "12".
        String number = null == text ? "" : text.replaceAll("[^0-9]", "");
        return number.isEmpty() ? "0" : number;
    }

    /**
     * 隐藏软键盘
     */
    public static void hintInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 文本为空时显示默认文本
     */
    public static void setControlText(TextView view, String text, String defaultText) {
        view.setText(null == text || text.isEmpty() ? defaultText : text);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds the result: 15dp at density 1.5 is 22.5, plus 0.5 is
        // 23.0, which gives 23 pixels.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
