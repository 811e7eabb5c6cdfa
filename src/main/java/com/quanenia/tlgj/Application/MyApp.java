/*
 * Holds process-wide state for the app: on start it builds the shared DataEngine, the
 * DownloadManager and the image loader, installs a crash handler, and restores the saved login id
 * and time from the "autoLogin" preferences. Login identity lives in static fields, so any screen
 * can read it through the static getters. setLoginInfo writes the identity to memory and to
 * preferences, isLogin decides from the saved time whether it is still valid, and skipLogin sends
 * the user either to the login screen or on to a target page. exit clears the identity and ends
 * the process.
 */
package com.quanenia.tlgj.Application;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.quanenia.tlgj.Activity.User.UserLogin;
import com.quanenia.tlgj.Fragment.UserCenterFragment;
import com.quanenia.tlgj.Utils.CrashHandler;
import com.dorsatec.data.DataEngine;
import com.dorsatec.model.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import git.dzc.downloadmanagerlib.download.DownloadManager;

public class MyApp extends MultiDexApplication {

    /**
     * Set in onCreate, so it is null until the Application object has been created.
     */
    private static MyApp mApp = null;
    private static DataEngine mDataEngine;
    private static DownloadManager mDownloadManager;
    private static Intent skipIntent;

    private static int uid = -1;
    private static String name = "";
    private static String token = "";
    private static long time;
    private static long duration;

    private UserCenterFragment fragment;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        mDataEngine = new DataEngine(this);
        mDownloadManager = new DownloadManager();
        initImageLoader(MyApp.this);
        Utils.init(this);

        // The handler that was the default before this call is handed to CrashHandler together
        // with the application context.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));

        // Only uid and time are restored here; name and token stay empty until isLogin reloads
        // them from preferences.
        time = (long) Utils.getSharedPreferences("autoLogin", "time", -1L);
        // Two days in milliseconds: 1000 * 60 * 60 * 24 * 2 = 172,800,000. This still fits in an
        // int before it is widened to long.
        duration = 1000 * 60 * 60 * 24 * 2;
        uid = (int) Utils.getSharedPreferences("autoLogin", "uid", -1);
    }

    public static MyApp getInstance() {
        return mApp;
    }

    public static DataEngine getmDataEngine() {
        return mDataEngine;
    }

    /**
     * A uid of -1, an empty name or an empty token marks the login invalid in memory only and
     * leaves preferences as they were. name and token must not be null, since isEmpty is called on
     * them. On success the current time becomes the start of the two-day window.
     */
    public void setLoginInfo(int uid, String name, String token) {
        if (uid == -1 || name.isEmpty() || token.isEmpty()) {
            this.time = -1;
            return;
        }
        this.uid = uid;
        this.name = name;
        this.token = token;
        this.time = System.currentTimeMillis();
        Utils.setSharedPreferences("autoLogin", "uid", uid);
        Utils.setSharedPreferences("autoLogin", "name", name);
        Utils.setSharedPreferences("autoLogin", "token", token);
        Utils.setSharedPreferences("autoLogin", "time", this.time);
        // Refreshes the registered user-center fragment so that it shows the new account.
        if (fragment != null) {//更新用户中心
            fragment.showData();
        }

    }

    public void setFragment(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    public static void setSkipIntent(Intent intent) {
        skipIntent = intent;
    }

    public static int getUid() {
        return uid;
    }

    public static String getName() {
        return name;
    }

    public static String getToken() {
        return token;
    }

    public static Intent getSkipIntent() {
        return skipIntent;
    }

    /**
     * 获取登录用户的状态
     *
     * @return 是否已经登录
     */
    public static boolean isLogin() {
        // Example: a login at time T checked at T + 3 days gives 259,200,000 ms, which is above
        // 172,800,000, so the identity is cleared and false is returned. Inside the window, uid,
        // name and token are reloaded from preferences instead.
        if (time == -1 || System.currentTimeMillis() - time > duration || uid == -1){
            uid = -1;
            name = "";
            token = "";
        } else {//自动登录
            uid = (int) Utils.getSharedPreferences("autoLogin", "uid", -1);
            name = (String) Utils.getSharedPreferences("autoLogin", "name", "");
            token = (String) Utils.getSharedPreferences("autoLogin", "token", "");
        }
        return uid != -1;
    }

    /**
     * 判断用户是否已经登陆，没有登陆的话跳转到登录页,已经登录的话跳转到指定的页面
     *
     * @param context 上下文
     * @param intent  跳转到的页面的意图
     */
    public static void skipLogin(Context context, Intent intent) {
        // When login is needed, the target intent is kept through setSkipIntent. A logged-in call
        // with a null intent starts nothing.
        if (!isLogin()) {
            Toast.makeText(context, "请登录",Toast.LENGTH_SHORT).show();
            setSkipIntent(intent);
            context.startActivity(new Intent(context, UserLogin.class));
        } else if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 初始化图片缓存控件
     *
     * @param context 上下文
     */
    public static void initImageLoader(Context context) {
        // Uses five loader threads with tasks in FIFO order, a 50 MB disk cache (52,428,800 bytes)
        // capped at 200 files named by MD5 hash, and one cached size per image in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .discCacheFileCount(200)     //缓存的文件数量
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
    public static DownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    public void exit() {
        uid = -1;
        name = "";
        token = "";
        // The identity is cleared and the engine released before the analytics session is closed
        // with onKillProcess and the process is killed.
        mDataEngine.release();
        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
