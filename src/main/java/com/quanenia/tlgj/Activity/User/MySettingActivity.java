/*
 * Settings screen with password change, cache clearing, feedback, about, logout and an update
 * check that downloads and installs a new APK. initView must run first, because it sets the
 * download manager and save path that isDownloading and downloadAPK both read. An update runs
 * onUpdateClick, then isDownloading, then the server version check, then downloadAPK, whose
 * listener installs the file and re-enables the update row. The fixed task id is also the saved
 * file name, which ties the task lookup to the file on disk.
 */
package com.quanenia.tlgj.Activity.User;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.data.utils.ApkUtils;
import com.dorsatec.data.utils.FileUtils;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.UserMD;
import com.dorsatec.model.business.DataMD.VersionMD;
import com.dorsatec.model.utils.Utils;

import git.dzc.downloadmanagerlib.download.DownloadManager;
import git.dzc.downloadmanagerlib.download.DownloadTask;
import git.dzc.downloadmanagerlib.download.DownloadTaskListener;

import java.io.File;

public class MySettingActivity extends BaseL2Activity {

    //标题
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    //修改密码
    @Bind(R.id.layoutChangePwd)
    RelativeLayout layoutChangePwd;

    //清理缓存
    @Bind(R.id.layoutCleanCache)
    RelativeLayout layoutCleanCache;

    //关于
    @Bind(R.id.layoutAbout)
    RelativeLayout layoutAbout;

    //退出
    @Bind(R.id.layoutQuit)
    RelativeLayout layoutQuit;

    @Bind(R.id.linearLayout3)
    LinearLayout linearLayout3;

    //更新
    @Bind(R.id.layoutUpdate)
    RelativeLayout mBtnUpdate;

    //当前版本号
    @Bind(R.id.tvCurrentVersion)
    TextView tvCurrentVersion;

    // 下载管理器
    private DownloadManager mDownloadManager;
    /**
     * Set by initDownload and ends in "/apk/", so mSavePath + mTaskId is the full path of the
     * downloaded APK.
     */
    String mSavePath;
    /**
     * Serves as both the download task id and the saved file name, so every update check looks up
     * this single task.
     */
    String mTaskId = "gtzsUpdate.apk";

    @Override
    protected int getCotentView()
    {
        return R.layout.activity_my_setting;
    }

    /**
     * The click annotation on the overridden finish lets the binder route the back row here.
     */
    @Override
    @OnClick({R.id.layoutGoBack})
    public void finish()
    {
        super.finish();
    }

    /**
     * initDownload must come before any click handler uses mDownloadManager or mSavePath.
     */
    @Override
    protected void initView()
    {
        tvHeaderTitle.setText("设置");
        //【下载】初始化下载管理器
        initDownload();

        //【显示】当前版本信息
        tvCurrentVersion.setText(ApkUtils.getCurrentVersion(this.getApplicationContext()));
    }

    /**
     * Needs a logged-in user; otherwise it shows a toast and stays on this screen.
     */
    @OnClick(R.id.layoutChangePwd)
    public void onChangePwdClick(View v)
    {
        if (!MyApp.getmDataEngine().isLoggedIn())
        {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, UserChangePwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutCleanCache)
    public void onCleanCacheClick(View v)
    {
        // The deleted directory also holds the "/apk/" folder under mSavePath, so a downloaded
        // update file is removed as well. The toast is shown whatever the delete returns.
        FileUtils.deleteDirectory(FileUtils.getDiskFileDir(this.getApplicationContext()));

        Toast.makeText(this, "缓存已清理", Toast.LENGTH_SHORT).show();
    }

    /**
     * Has the same login check as the password change.
     */
    @OnClick(R.id.layoutFeedback)
    public void onFeedbackClick(View v)
    {
        if (!MyApp.getmDataEngine().isLoggedIn())
        {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.layoutAbout)
    public void onAboutClick(View v)
    {
        Intent intent = new Intent(this, AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.layoutUpdate)
    public void onUpdateClick(View v)
    {
        // Returns early when a finished APK was just handed to the installer or a download is
        // still running.
        if (isDownloading())
        {
            return;
        }
        MyApp.getmDataEngine().getVersion(new UICallbackListener<VersionMD>()
        {
            @Override
            public void onSuccess(VersionMD data)
            {
                // Only exact string equality counts as up to date. For example, a local "1.2"
                // against a server "1.1" still starts a download.
                if (ApkUtils.getCurrentVersion(getApplicationContext()).equals(data.version_id))
                {
                    Toast.makeText(getApplicationContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The row stays disabled until onCompleted or onError re-enables it.
                mBtnUpdate.setClickable(false);
                downloadAPK(data.install_url);
            }

            @Override
            public void onFailure(int errorEvent, String message)
            {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.layoutQuit)
    public void onQuitClick(View v)
    {
        // Logout clears the in-memory login info and user, then resets the "autoLogin" preferences
        // to -1 and empty values.
        if (MyApp.isLogin())
        {
            MyApp.getInstance().setLoginInfo(-1, "", "");
            MyApp.getmDataEngine().setUser(new UserMD());

            ///向SP写入数据
            Utils.setSharedPreferences("autoLogin","uid", -1);
            Utils.setSharedPreferences("autoLogin","name", "");
            Utils.setSharedPreferences("autoLogin","token", "");
            // The cast stores "time" as a long rather than an int.
            Utils.setSharedPreferences("autoLogin","time", (long) -1);

            Toast.makeText(getApplicationContext(), "退出成功", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this, "您还未登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能：【下载】拉起下载管理器
     */
    private void initDownload()
    {
        // The manager comes from the application, so tasks added here outlive this activity.
        mDownloadManager = MyApp.getDownloadManager();
        mSavePath = FileUtils.getDiskFileDir(getBaseContext()).getAbsolutePath() + "/apk/";
    }

    /**
     * 功能：【下载】判断Apk是否正在下载
     */
    private boolean isDownloading()
    {
        // The status codes follow the comments here: 5 means completed, 2 means downloading. Any
        // other status, no task at all, or a completed task whose file is gone returns false, so a
        // fresh check can go ahead.
        DownloadTask downloadTask = mDownloadManager.getTaskById(mTaskId);
        if (downloadTask != null)
        {
            // 5：已完成
            if (downloadTask.getDownloadStatus() == 5)
            {
                File apkFile = new File(mSavePath + mTaskId);
                if (apkFile.exists())
                {
                    ApkUtils.installApk(getApplicationContext(), apkFile);
                    return true;
                }
            }
            // 2：下载中
            else if (downloadTask.getDownloadStatus() == 2)
            {
                Toast.makeText(getApplicationContext(), "正在下载中", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * 功能：【下载】从服务器下载APK
     */
    private void downloadAPK(String installURL)
    {
        DownloadTask task = new DownloadTask();
        task.setId(mTaskId);
        // The folder must exist before the manager writes the file into it.
        FileUtils.createFolder(mSavePath);
        task.setSaveDirPath(mSavePath);
        task.setFileName(mTaskId);
        task.setUrl(installURL);
        // Only completion and error are handled; the prepare, start, progress and pause callbacks
        // do nothing.
        mDownloadManager.addDownloadTask(task, new DownloadTaskListener()
        {
            @Override
            public void onPrepare(DownloadTask task)
            {
            }

            @Override
            public void onStart(DownloadTask task)
            {
            }

            @Override
            public void onDownloading(DownloadTask task)
            {
            }

            @Override
            public void onPause(DownloadTask task)
            {
            }

            @Override
            public String getTag()
            {
                return "GTZS apk";
            }

            @Override
            public void onCompleted(DownloadTask task)
            {
                // The file is installed only if it is present, but the row is re-enabled either
                // way.
                File apkFile = new File(mSavePath + mTaskId);
                if (apkFile.exists())
                {
                    ApkUtils.installApk(getApplicationContext(), apkFile);
                }
                mBtnUpdate.setClickable(true);
            }

            @Override
            public void onError(DownloadTask downloadTask, int errorCode)
            {
                // Logs the error code, tells the user, and re-enables the row so an update can be
                // tried again.
                Log.d(MySettingActivity.class.getSimpleName(), "error:" + errorCode);
                Toast.makeText(getApplicationContext(), "下载更新失败", Toast.LENGTH_SHORT).show();
                mBtnUpdate.setClickable(true);
            }
        });
    }
}
