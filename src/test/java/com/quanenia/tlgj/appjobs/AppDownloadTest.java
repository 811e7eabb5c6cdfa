/*
 * Tests the app detail screen's download button through real taps. Each test fetches the first app
 * from the data engine and opens the screen with the same intent the app list builds. It then
 * follows the button's text, the file saved on disk, the download or install notices the server
 * records for the current user, and the activities started. The button moves from download to
 * progress to "安装" (install) when the file is saved, shows "已取消" when the download fails, and
 * shows "打开" (open) when the app's URL scheme resolves.
 */
package com.quanenia.tlgj.appjobs;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorsatec.data.utils.FileUtils;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.AppMD;
import com.dorsatec.model.business.NetRequest.ReqGetApp;
import com.quanenia.tlgj.Activity.User.AppDetailActivity;
import com.quanenia.tlgj.Activity.User.UserLogin;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app detail screen, opened as the app list opens it, downloads the app file after login and offers install. */
@RunWith(AppTestRunner.class)
public class AppDownloadTest {

    @Test
    public void loggedInUserDownloadsAppWithProgressThenInstalls() throws Exception {
        TestUtil.login("13600000201");
        AppMD app = firstApp();
        AppDetailActivity detail = open(app);
        Button button = (Button) detail.findViewById(R.id.btnDownload);
        assertEquals(app.name, ((TextView) detail.findViewById(R.id.tvAppTitle)).getText().toString());
        // The watcher is attached before the first tap, so every text the button shows during the
        // download is captured.
        List<String> shown = record(button);

        tap(button);
        TestUtil.waitFor(() -> "安装".equals(button.getText().toString()));
        assertTrue(shown.toString(), shown.contains("100.0%"));
        File apk = new File(FileUtils.getDiskFileDir(detail) + "/apk/" + app.id + ".apk");
        // The saved file must be the server's full 64 KiB, 65,536 bytes.
        assertEquals(64 * 1024, apk.length());
        TestUtil.waitFor(() -> notices("download_notice").size() == 1);
        assertEquals(app.id, notices("download_notice").get(0).get("appId"));

        // Once the file is saved, the same button starts the package installer on that file
        // instead of downloading again.
        tap(button);
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void downloadNeedsLoginAndFailedDownloadCanBeRetried() throws Exception {
        AppMD app = firstApp();
        // Points the download at a missing file, so it fails on the server side.
        app.downloadUrl = AppTestRunner.SERVER.url() + "/files/missing.apk";
        AppDetailActivity detail = open(app);
        Button button = (Button) detail.findViewById(R.id.btnDownload);
        tap(button);
        assertEquals("请先登录,然后再下载", ShadowToast.getTextOfLatestToast());
        // The login screen is started from the application context, not the activity, so it is
        // read from the application's shadow. No download task exists for the app.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLogin.class.getName(), detail.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        assertEquals(null, MyApp.getDownloadManager().getTaskById(app.id));

        TestUtil.login("13600000202");
        tap(button);
        // A failed download still sends one notice. A retry sends a second notice and fails again,
        // leaving no apk behind.
        TestUtil.waitFor(() -> "已取消".equals(button.getText().toString()));
        TestUtil.waitFor(() -> notices("download_notice").size() == 1);
        tap(button);
        TestUtil.waitFor(() -> notices("download_notice").size() == 2);
        TestUtil.waitFor(() -> "已取消".equals(button.getText().toString()));
        assertTrue(!new File(FileUtils.getDiskFileDir(detail) + "/apk/" + app.id + ".apk").exists());
    }

    @Test
    public void installedAppIsOpenedAndInstallNoticeSent() throws Exception {
        TestUtil.login("13600000203");
        AppMD app = firstApp();
        Intent launch = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(app.urlScheme));
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "com.example.meal";
        other.activityInfo.name = "com.example.meal.Main";
        // Registers a resolver for the app's URL scheme, so the app counts as installed and the
        // button offers to open it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, other);
        AppDetailActivity detail = open(app);
        Button button = (Button) detail.findViewById(R.id.btnDownload);
        assertEquals("打开", button.getText().toString());
        tap(button);
        assertEquals(app.urlScheme, shadowOf(detail).getNextStartedActivity().getDataString());
        TestUtil.waitFor(() -> notices("install_notice").size() == 1);
        assertEquals(app.id, notices("install_notice").get(0).get("appId"));
    }

    static AppMD firstApp() throws Exception {
        List<AppMD> apps = new ArrayList<>();
        MyApp.getmDataEngine().getAppList(new ReqGetApp(), new UICallbackListener<List<AppMD>>() {
            @Override
            public void onSuccess(List<AppMD> data) {
                // onFailure adds nothing, so a failed request leaves the list empty and the wait
                // below never sees an app; at least one app must come back.
                apps.addAll(data);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
            }
        });
        TestUtil.waitFor(() -> !apps.isEmpty());
        return apps.get(0);
    }

    /** Opens the detail screen with the extra and flag AppListAdapter puts. */
    static AppDetailActivity open(AppMD app) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class);
        intent.putExtra("app", app);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
    }

    static List<String> record(TextView view) {
        List<String> shown = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Adds a text only when it differs from the last one kept, so "50.0%", "50.0%",
                // "51.0%" is kept as two entries.
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(s.toString())) shown.add(s.toString());
            }
        });
        return shown;
    }

    /** A finger's tap: a press and a release, as a user's tap reaches the view. */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idles the main looper so the click handler and any work it posts have run before tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The notices of this kind the server holds from the logged-in user. */
    static List<Map<String, String>> notices(String kind) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> n : AppTestRunner.SERVER.notices())
            if (kind.equals(n.get("notice")) && String.valueOf(MyApp.getUid()).equals(n.get("userId"))) mine.add(n);
        return mine;
    }
}
