/*
 * Shows apps as RecyclerView rows whose button acts on each app's status: start a download,
 * install the downloaded file, or open the installed app. Downloads run through the app-wide
 * DownloadManager, and each task is keyed by the app id and saved to the apk folder as id.apk. A
 * MyDownloadListener for the row copies the task's progress and results into the row's AppMD and
 * redraws the row. updataStartIntent decides installed state from whether a launch intent exists
 * for urlScheme, and it runs again on insert, install, open and refreshItem.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanenia.tlgj.Activity.User.AppDetailActivity;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 应用列表的Adapter
 */
public class AppListAdapter extends RecyclerView.Adapter<com.quanenia.tlgj.Adapter.AppListAdapter.CellHolder> {

    private String TAG = AppListAdapter.class.getSimpleName();
    /**
     * Rows in display order. Every position in this class, including those held by listeners,
     * indexes this list.
     */
    private List<AppMD> mList = new ArrayList<>();
    /**
     * Ids of the apps in mList. insertItem skips any id found here, and clear empties this set
     * together with mList.
     */
    private HashSet<String> mSet = new HashSet<>(20);

    private ImageLoader mImageLoader;
    private DisplayImageOptions mAppDisplayOptions;

    private Context mContext;

    private DownloadManager mDownloadManager;
    private String mSavePath;

    private int mLastInstalledPosition = -1;

    public AppListAdapter(Context context) {
        mContext = context;
        init();
    }

    /**
     * The given list itself becomes mList rather than a copy, and its ids seed mSet. Unlike rows
     * added through insertItem, these rows do not have their status checked here.
     */
    public AppListAdapter(List<AppMD> list, Context context) {
        mList = list;
        for (AppMD md : list) {
            mSet.add(md.id);
        }
        mContext = context;

        init();
    }

    private void init() {
        initImgOption();
        initDownload();
    }

    private void initDownload() {
        mDownloadManager = MyApp.getDownloadManager();
        // The trailing slash lets callers append a file name directly, so an app with id 42 maps
        // to apk/42.apk under the disk dir, which is the same path that startDownloadTask writes
        // and installApk reads.
        mSavePath = FileUtils.getDiskFileDir(mContext).getAbsolutePath() + "/apk/";
    }

    private void initImgOption() {
        mImageLoader = ImageLoader.getInstance();
        // Rows show the default app icon while loading, for an empty URL and on failure. Images
        // are cached in memory and on disk, drawn with corners rounded by 20 px, and decoded as
        // RGB_565 at two bytes per pixel.
        mAppDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default_app)
                .showImageForEmptyUri(R.mipmap.ic_default_app)
                .showImageOnFail(R.mipmap.ic_default_app)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Installing needs the downloaded file, and without it a toast is shown and nothing changes.
     * Right after the installer is started the launch intent is checked again, and the row is
     * redrawn only if that check changed its status.
     */
    private void installApk(int position) {
        AppMD appMD = mList.get(position);
        File file = new File(mSavePath + appMD.id + ".apk");
        if (!file.exists()) {
            Toast.makeText(mContext,"程序包不存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        ApkUtils.installApk(mContext, file);
        if (updataStartIntent(appMD)) {
            mLastInstalledPosition = position;
            notifyItemChanged(position);
        }
    }

    private void openApk(int position) {
        AppMD appMD = mList.get(position);
        // An app removed since its row was set to 10 has no launch intent: the row falls back to
        // -1 and is redrawn, and nothing is started.
        if (updataStartIntent(appMD)) {
            notifyItemChanged(position);
            return;
        }
        // This point is reached only when the status was INSTALLED and a launch intent was just
        // found for urlScheme. Each launch is then reported to the data engine with the app id.
        mContext.startActivity(ApkUtils.getPackageIntern(mContext, appMD.urlScheme));

        ReqAppInstallNotice reqAppInstallNotice = new ReqAppInstallNotice();
        reqAppInstallNotice.appId = appMD.id;
        MyApp.getmDataEngine().sendAppInstallNotice(reqAppInstallNotice);
    }

    /**
     * Returns true only when the status changed. A launch intent marks the app INSTALLED and
     * stores the intent. With no intent, only an INSTALLED app drops back to NONE, and any other
     * status, such as DOWNLOADED, stays as it is. For example, a DOWNLOADED app whose package is
     * now present becomes INSTALLED and returns true, and a second call returns false.
     */
    private boolean updataStartIntent(AppMD appMD) {
        boolean updata = false;
        Intent intent = ApkUtils.getPackageIntern(mContext, appMD.urlScheme);
        if (null != intent) {
            updata = (appMD.status != AppMD.INSTALLED);
            appMD.status = AppMD.INSTALLED;
            appMD.startIntent = intent;
        } else if (appMD.status == AppMD.INSTALLED) {
            updata = true;
            appMD.status = AppMD.NONE;
        }

        return updata;
    }


    /**
     * Downloads need a logged-in user; otherwise only a toast is shown.
     */
    private void startDownloadTask(int position) {
        if (!MyApp.getmDataEngine().isLoggedIn()){
            Toast.makeText(mContext, "请先登录,然后再下载", Toast.LENGTH_SHORT).show();
            return;
        }

        AppMD appMD = mList.get(position);
        // A running task that has a listener for this row, just added or already there, needs no
        // new task.
        if (bindDownloadTask(position))
            return;

        // The task id and the file name both come from the app id, so getTaskById in
        // bindDownloadTask finds this task later and installApk finds its file.
        DownloadTask task = new DownloadTask();

        String fileId = appMD.id;
        task.setId(fileId);

        FileUtils.createFolder(mSavePath);

        task.setSaveDirPath(mSavePath);
        task.setFileName(fileId + ".apk");
        task.setUrl(appMD.downloadUrl);

        mDownloadManager.addDownloadTask(task, new MyDownloadListener(position));

        // A download notice is sent only when a new task is queued, never when an existing task is
        // rebound.
        ReqAppNotice reqAppNotice = new ReqAppNotice();
        reqAppNotice.appId = appMD.id;
        MyApp.getmDataEngine().sendAppDownNotice(reqAppNotice);
    }

    @Override
    public com.quanenia.tlgj.Adapter.AppListAdapter.CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_app, parent, false);
        return new CellHolder(view);
    }

    /**
     * Returns true only when a task in status 2 has this row's listener, added here or before.
     * Rows at 10 are skipped. The task status is copied into the row; any status other than 2 just
     * redraws it.
     */
    private boolean bindDownloadTask(int position) {
        AppMD appMD = mList.get(position);
        DownloadTask task = mDownloadManager.getTaskById(appMD.id);
        boolean isBinded = false;
        if (null != task && appMD.status != AppMD.INSTALLED) {
            appMD.status = task.getDownloadStatus();
            if (appMD.status == AppMD.DOWNLOADING) {
                List<DownloadTaskListener> taskListeners = task.getDownloadListeners();
                for (DownloadTaskListener listener : taskListeners) {
                    // Every listener on the task, AppDetailActivity's too, is matched by
                    // AppMD.toString().
                    if (listener.getTag().equals(appMD.toString())) {
                        // This row's listener is already attached, so no new task is needed.
                        return true;
                    }
                }
                // Progress reaches this row only through a listener of its own, so one is added
                // here.
                task.addDownloadListener(new MyDownloadListener(position));
                isBinded = true;
            } else {
                notifyItemChanged(position);
            }

        }
        return isBinded;
    }

    /**
     * Rechecks every row in order. A change in installed state redraws the row, and then
     * bindDownloadTask syncs the row with any download task and reattaches a listener; rows that
     * are now INSTALLED are skipped by that second step.
     */
    public void refreshItem() {
        for (int i = 0; i < mList.size(); i++) {
            if (updataStartIntent(mList.get(i)))
                notifyItemChanged(i);

            bindDownloadTask(i);
        }

    }

    @Override
    public void onBindViewHolder(CellHolder holder, final int position) {
        // The click handlers below capture appMD and position, so each row's handlers act on the
        // data it was bound to last.
        final AppMD appMD = mList.get(position);

        holder.tvAppDescp.setText(appMD.introduction);
        holder.tvAppName.setText(appMD.name);
        holder.tvAppReward.setText(appMD.reward);
        mImageLoader.displayImage(appMD.imageUrl, holder.imgIcon, mAppDisplayOptions);

        // INSTALLED rows get a solid yellow button with white text, and every other status gets a
        // blue bordered button with blue text.
        holder.btn.setBackgroundResource(
                (appMD.status == AppMD.INSTALLED) ? R.drawable.btn_style_yellow_solid : R.drawable.btn_style_blue_border
        );

        holder.btn.setText(appMD.getDisplayText());
        holder.btn.setTextColor(
                mContext.getResources().getColor((appMD.status == AppMD.INSTALLED) ? R.color.colorWhite : R.color.textBlue)
        );

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NONE, CANCELED and FAILED start or retry a download, DOWNLOADED installs the
                // file and INSTALLED opens the app. Any other status, such as DOWNLOADING, ignores
                // the tap.
                switch (appMD.status) {
                    case AppMD.NONE:
                    case AppMD.CANCELED:
                    case AppMD.FAILED:
                        startDownloadTask(position);
                        break;
                    case AppMD.DOWNLOADED:
                        installApk(position);
                        break;

                    case AppMD.INSTALLED:
                        openApk(position);
                        break;

                    default:
                        break;
                }
            }
        });

        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole AppMD travels as the "app" extra. SINGLE_TOP reuses the detail screen
                // when it is already on top instead of stacking another one.
                Intent intent = new Intent(mContext, AppDetailActivity.class);
                intent.putExtra("app", appMD);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only ids absent from mSet are kept, and each is added to mSet as soon as it is seen, so
     * repeats inside the given list are dropped too. For example, with rows a and b, inserting b,
     * c, c appends only c at position 2.
     */
    public void insertItem(List<AppMD> list) {
        List<AppMD> insertList = new ArrayList<>();
        for (AppMD data : list) {
            if (!mSet.contains(data.id)) {
                mSet.add(data.id);
                insertList.add(data);
            }
        }

        if (insertList.size() == 0)
            return;

        //初始化App状态
        for (AppMD md : insertList) {
            // Statuses are set before the rows are added, so the new rows are drawn with their
            // status on first bind and need no separate change notice.
            updataStartIntent(md);
        }

        int startPosition = mList.size();
        int count = insertList.size();
        if (count != 0) {
            mList.addAll(insertList);
            notifyItemRangeInserted(startPosition, count);
        }
    }

    /**
     * Clearing mSet as well lets the same ids be inserted again later.
     */
    public void clear(){
        mList.clear();
        mSet.clear();
        notifyDataSetChanged();
    }

    /**
     * The view fields are package-private so that the ButterKnife binder can assign them.
     */
    public static class CellHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgIcon)
        ImageView imgIcon;

        @Bind(R.id.btnSubmit)
        Button btn;

        @Bind(R.id.tvTitle)
        TextView tvAppName;

        @Bind(R.id.tvDescp)
        TextView tvAppDescp;

        @Bind(R.id.tvAppReward)
        TextView tvAppReward;

        @Bind(R.id.layoutItem)
        RelativeLayout layoutItem;

        public CellHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries one row's download events into the list. The AppMD is taken from mList once, when
     * the position is set, so status and progress go to that object while redraws use the stored
     * position. getTag returns that AppMD's toString, which bindDownloadTask compares to avoid
     * adding a second listener.
     */
    private class MyDownloadListener implements DownloadTaskListener {
        private int mPosition = -1;
        private AppMD app = null;

        public MyDownloadListener(int position) {
            setPosition(position);
        }

        @Override
        public String getTag() {
            return app.toString();
        }

        public void setPosition(int position) {
            this.mPosition = position;
            this.app = mList.get(mPosition);
        }

        @Override
        public void onPrepare(DownloadTask task) {
            Log.d(TAG, " task prepare");
        }

        @Override
        public void onStart(DownloadTask task) {
            Log.d(TAG, " task start");
            app.status = AppMD.DOWNLOADING;
            notifyItemChanged(mPosition);
        }

        @Override
        public void onDownloading(DownloadTask task) {
            Log.d(TAG, " task downloading");
            // Each progress event stores the task's percent and redraws the row.
            app.progress = task.getPercent();
            notifyItemChanged(mPosition);
        }

        @Override
        public void onPause(DownloadTask task) {
            Log.d(TAG, " task pause");
        }

        @Override
        public void onCompleted(DownloadTask task) {
            Log.d(TAG, " task completed");
            // The DOWNLOADED status makes the row's next tap call installApk.
            app.status = AppMD.DOWNLOADED;
            notifyItemChanged(mPosition);
        }

        @Override
        public void onError(DownloadTask task, int errorCode) {
            Log.d(TAG, " task error: task id:" + errorCode);
            // Status 3 lets a tap on the row's button start the download again.
            app.status = AppMD.CANCELED;
            notifyItemChanged(mPosition);
        }
    }
}
