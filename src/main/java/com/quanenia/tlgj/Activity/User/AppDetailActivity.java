/*
 * Shows one app's details and drives its download, install and launch from a single button.
 * initView takes the app passed in the intent, keeps a clone in mApp and fills the views; a
 * DownloadTaskListener built in initComponent moves mApp.status as the shared DownloadManager
 * reports events and restyles the button. onResume first refreshes install state and then
 * reattaches the listener to any running task, and finish detaches it. The button's action is
 * chosen from mApp.status at the moment of the click.
 */
package com.quanenia.tlgj.Activity.User;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dorsatec.model.business.DataMD.AppMD;
import com.dorsatec.model.business.NetRequest.ReqAppInstallNotice;
import com.dorsatec.model.business.NetRequest.ReqAppNotice;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import git.dzc.downloadmanagerlib.download.DownloadManager;
import git.dzc.downloadmanagerlib.download.DownloadTask;
import git.dzc.downloadmanagerlib.download.DownloadTaskListener;

import java.io.File;
import java.util.List;

public class AppDetailActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.imgAvatar)
    ImageView imgAvatar;
    @Bind(R.id.tvAppTitle)
    TextView tvAppTitle;
    @Bind(R.id.tvSizeAndCount)
    TextView tvSizeAndCount;
    @Bind(R.id.tvProfile)
    TextView tvProfile;
    @Bind(R.id.tvIntroduction)
    TextView tvIntroduction;
    @Bind(R.id.tvLastUpdate)
    TextView tvLastUpdate;
    @Bind(R.id.tvAuthor)
    TextView tvAuthor;
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.layoutDescription)
    RelativeLayout layoutDescription;
    @Bind(R.id.btnDownload)
    Button btnDownload;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mAppDisplayOptions;
    /**
     * The manager comes from MyApp, so a task for this app can already exist when the screen
     * opens; the listener is therefore attached and detached per screen.
     */
    private DownloadManager mDownloadManager;
    /**
     * The directory path ends in a slash; downloads are saved here, and installApk looks them up,
     * as the app id plus .apk.
     */
    private String mSavePath;
    /**
     * A single listener instance is used, so unbindDownloadTask removes the same object that was
     * added.
     */
    private DownloadTaskListener mDownloadTaskListener = null;
    /**
     * The working app record; every listener callback, the button styling and the click switch
     * read or write its status.
     */
    private AppMD mApp = null;

    @Override
    protected int getCotentView() {
        return R.layout.activity_app_detail;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("下载详情");
        // initComponent must run before showData, which uses mImageLoader and mAppDisplayOptions.
        initComponent();
        Intent intent = getIntent();
        if (intent != null) {
            AppMD app = intent.getParcelableExtra("app");
            mApp = app.clone();
            showData(mApp);
        }
    }

    private void initComponent() {
        mImageLoader = ImageLoader.getInstance();
        // The loading, empty-URI and failure cases all show the default app icon; images are
        // cached in memory and on disk, drawn with rounded corners of radius 20 and decoded as
        // RGB_565.
        mAppDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default_app)
                .showImageForEmptyUri(R.mipmap.ic_default_app)
                .showImageOnFail(R.mipmap.ic_default_app)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mDownloadManager = MyApp.getDownloadManager();
        mSavePath = FileUtils.getDiskFileDir(getApplicationContext()).getAbsolutePath() + "/apk/";
        mDownloadTaskListener = new DownloadTaskListener() {
            @Override
            public void onPrepare(DownloadTask task) {

            }

            @Override
            public void onStart(DownloadTask task) {
                mApp.status = AppMD.STARTED;
                updateBtnStyle();
            }

            @Override
            public void onDownloading(DownloadTask task) {
                // Each progress report copies the task's percent into mApp and restyles the
                // button.
                mApp.status = AppMD.DOWNLOADING;
                mApp.progress = task.getPercent();
                updateBtnStyle();
            }

            @Override
            public void onPause(DownloadTask task) {

            }

            @Override
            public void onCompleted(DownloadTask task) {
                mApp.status = AppMD.DOWNLOADED;
                updateBtnStyle();
            }

            @Override
            public void onError(DownloadTask task, int err) {
                // An error maps to CANCELED, which is one of the statuses whose click starts the
                // download again.
                mApp.status = AppMD.CANCELED;
                updateBtnStyle();
            }

            @Override
            public String getTag() {
                return mApp.toString();
            }

        };
    }

    /**
     * Restyles the button from mApp: an INSTALLED app gets the yellow solid background and white
     * text, every other status gets the blue border and blue text, and the label comes from
     * getDisplayText.
     */
    private void updateBtnStyle() {
        btnDownload.setBackgroundResource(mApp.status == AppMD.INSTALLED ?
                R.drawable.btn_style_yellow_solid : R.drawable.btn_style_blue_border);
        btnDownload.setText(mApp.getDisplayText());
        btnDownload.setTextColor(getResources().getColor(
                mApp.status == AppMD.INSTALLED ? R.color.colorWhite : R.color.textBlue));
    }

    /**
     * Fills the detail views from app and installs the button's click handler; a null app leaves
     * the views untouched. The size line reads, for a size of 12 and 300 downloads, as 12M
     * followed by 300 and the download-count suffix.
     */
    private void showData(final AppMD app) {
        if (app != null) {
            tvAppTitle.setText(app.name);
            tvSizeAndCount.setText(app.size + "M  " + app.downloadCount + "次下载");
            tvProfile.setText(app.profile);
            tvIntroduction.setText(app.introduction);
            tvLastUpdate.setText(app.lastUpdate);
            tvAuthor.setText(app.author);
            tvVersion.setText(app.version);
            mImageLoader.displayImage(app.imageUrl, imgAvatar, mAppDisplayOptions);
            btnDownload.setBackgroundResource(app.status == AppMD.INSTALLED ?
                    R.drawable.btn_style_yellow_solid : R.drawable.btn_style_blue_border);
            btnDownload.setText(app.getDisplayText());
            btnDownload.setTextColor(getResources().getColor(
                    app.status == AppMD.INSTALLED ? R.color.colorWhite : R.color.textBlue));
            // Clickability is decided once here, from the status at display time; later status
            // changes restyle the button but do not change this flag.
            btnDownload.setClickable(mApp.status != AppMD.DOWNLOADED);
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 not started, 3 error, 4 paused, 5 downloaded, 10 installed
                    switch (app.status) {
                        // Statuses not listed, such as STARTED or DOWNLOADING, fall to default and
                        // the click does nothing.
                        case AppMD.NONE:
                        case AppMD.CANCELED:
                        case AppMD.FAILED:
                            startDownloadTask(app);
                            break;
                        case AppMD.DOWNLOADED:
                            installApk(app);
                            break;
                        case AppMD.INSTALLED:
                            openApk(app);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Looks for the file under the name startDownloadTask gave it; if the file is missing, a toast
     * is shown instead of launching the installer.
     */
    private void installApk(AppMD app) {
        File file = new File(mSavePath + app.id + ".apk");
        if (!file.exists()) {
            Toast.makeText(this, "程序包不存在！", Toast.LENGTH_SHORT).show();
        } else {
            ApkUtils.installApk(this, file);
        }
    }

    /**
     * Launches the app through the intent ApkUtils builds from urlScheme, then reports the launch
     * to the data engine with the app id.
     */
    private void openApk(AppMD app) {
        startActivity(ApkUtils.getPackageIntern(this, app.urlScheme));
        ReqAppInstallNotice req = new ReqAppInstallNotice();
        req.appId = app.id;
        MyApp.getmDataEngine().sendAppInstallNotice(req);
    }

    /**
     * Example: with a resolvable intent, status NONE becomes INSTALLED and the method returns
     * true, while an app already INSTALLED returns false; with no intent, an INSTALLED app drops
     * to NONE and returns true, and other statuses are left alone. The button is restyled in every
     * case, from mApp.
     */
    private boolean updateStartIntent(AppMD app) {
        Intent startIntent = ApkUtils.getPackageIntern(this, app.urlScheme);
        boolean changed = false;
        int lastStatus;
        if (startIntent != null) {
            lastStatus = app.status;
            app.status = AppMD.INSTALLED;
            app.startIntent = startIntent;
            changed = lastStatus != app.status;
        } else if (app.status == AppMD.INSTALLED) {
            app.status = AppMD.NONE;
            changed = true;
        }
        updateBtnStyle();
        return changed;
    }

    /**
     * Requires login, otherwise toasts and returns. If no running task could be joined, creates a
     * task whose id equals the app id, saving to mSavePath as the id plus .apk, registers the
     * listener and sends a download notice.
     */
    private void startDownloadTask(AppMD app) {
        if (!MyApp.getmDataEngine().isLoggedIn()) {
            Toast.makeText(this, "请先登录,然后再下载", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!bindDownloadTask(app)) {
            DownloadTask downloadTask = new DownloadTask();
            String taskId = app.id;
            downloadTask.setId(taskId);
            // The folder is created before the save path is set on the task.
            FileUtils.createFolder(mSavePath);
            downloadTask.setSaveDirPath(mSavePath);
            downloadTask.setFileName(taskId + ".apk");
            downloadTask.setUrl(app.downloadUrl);
            mDownloadManager.addDownloadTask(downloadTask, mDownloadTaskListener);
            ReqAppNotice req = new ReqAppNotice();
            req.appId = app.id;
            MyApp.getmDataEngine().sendAppDownNotice(req);
        }
    }


    /**
     * Returns true only when a task exists for this app id, the app is not INSTALLED, the task is
     * DOWNLOADING and no listener carries this app's tag; in that case it adds
     * mDownloadTaskListener. Whenever a task exists and the app is not installed, the app's status
     * is overwritten with the task's status, even if false is returned.
     */
    private boolean bindDownloadTask(AppMD app) {
        boolean result = false;
        DownloadTask taskById = mDownloadManager.getTaskById(app.id);
        if (taskById != null && app.status != AppMD.INSTALLED) {
            app.status = taskById.getDownloadStatus();
            if (app.status == AppMD.DOWNLOADING) {
                List<DownloadTaskListener> listeners = taskById.getDownloadListeners();
                for (DownloadTaskListener listener : listeners) {
                    if (listener.getTag().equals(app.toString())) {
                        return result;
                    }
                }
                taskById.addDownloadListener(mDownloadTaskListener);
                result = true;
            }
        }

        return result;
    }

    /**
     * Detaches the listener from this app's task; any exception from the lookup or the removal is
     * swallowed, so finishing continues.
     */
    private void unbindDownloadTask() {
        try {
            DownloadTask taskById = mDownloadManager.getTaskById(mApp.id);
            mDownloadManager.removeDownloadListener(taskById, mDownloadTaskListener);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        // This runs before bindDownloadTask so that an app now found installed is marked INSTALLED
        // and bindDownloadTask leaves it alone.
        updateStartIntent(mApp);
        bindDownloadTask(mApp);
        super.onResume();
    }

    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        // Detaching first means the shared manager stops calling into this closing screen.
        unbindDownloadTask();
        super.finish();
    }
}
