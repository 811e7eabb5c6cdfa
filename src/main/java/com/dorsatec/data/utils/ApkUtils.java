/*
 * Static helpers that hand an APK file to the system installer, build a launch intent for a URI
 * scheme only when some activity can handle it, and read this app's own version name.
 */
package com.dorsatec.data.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 应用安装、启动与版本工具
 */
public class ApkUtils {

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Required because the context may be an application context, and starting an activity
        // from one needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 按urlScheme获取启动意图，未安装时返回null
     */
    public static Intent getPackageIntern(Context context, String urlScheme) {
        if (null == urlScheme || urlScheme.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty match list means no installed app handles the URI, so the method returns null
        // rather than an intent that would fail to start.
        return context.getPackageManager().queryIntentActivities(intent, 0).isEmpty() ? null : intent;
    }

    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
