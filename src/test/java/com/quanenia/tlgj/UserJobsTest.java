/*
 * Runs the account features through their screens the way a user would, against the shared stub
 * server. Each test logs in on the login screen with the code the server recorded, and opens
 * screens from the intents the app started. It taps views and idles the main looper, then checks
 * both the screen and the data the server stored. Every test uses its own mobile number, because
 * the server keeps its state for the whole JVM. The helpers wrap Robolectric: next reads a started
 * intent, open builds a screen, click taps and idles, and list finds a RecyclerView.
 */
package com.quanenia.tlgj;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorsatec.data.DataEngine;
import com.dorsatec.data.utils.EncryptUtil;
import com.dorsatec.data.utils.FileUtils;
import com.quanenia.tlgj.Activity.Basic.MainActivity;
import com.quanenia.tlgj.Activity.Basic.WebActivity;
import com.quanenia.tlgj.Activity.User.AboutActivity;
import com.quanenia.tlgj.Activity.User.FeedbackActivity;
import com.quanenia.tlgj.Activity.User.MyMessageActivity;
import com.quanenia.tlgj.Activity.User.MyPassengerActivity;
import com.quanenia.tlgj.Activity.User.MyRewardActivity;
import com.quanenia.tlgj.Activity.User.MyRewardDetailActivity;
import com.quanenia.tlgj.Activity.User.UserChangePwdActivity;
import com.quanenia.tlgj.Activity.User.UserForgetPwd;
import com.quanenia.tlgj.Activity.User.UserLogin;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.ticket.TicketOrderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import static com.quanenia.tlgj.AppTestRunner.SERVER;
import static com.quanenia.tlgj.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the screen the user reaches, against the stub server. */
@RunWith(AppTestRunner.class)
public class UserJobsTest {

    @Before
    public void setUp() throws Exception {
        // Clearing first means next only sees intents started during this test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next screen the app started; it must be of this class. */
    static Intent next(Class<?> type) {
        // Removes one started intent; if nothing was started, it is null and the next line throws
        // NullPointerException.
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return it;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent it) throws Exception {
        // The intent is passed to buildActivity so the screen receives its extras, and setup takes
        // the screen through create, start and resume until it is visible.
        return (T) Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void click(View v) {
        v.performClick();
        // Idling runs whatever the tap posted, such as callbacks and toasts, before the test looks
        // at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The Me tab of the home screen. */
    static MainActivity meTab() {
        MainActivity main = open(MainActivity.class);
        // The tab is tapped on a freshly built home screen, so every call returns a new
        // MainActivity.
        click(main, R.id.tabUser);
        return main;
    }

    /** Resets the password of a registered number on the forgotten-password screen, reached from the login screen. */
    static UserForgetPwd resetPassword(String mobile, String pwd) throws Exception {
        // The reset begins at the login screen's forgot link, the way a user reaches it.
        click(open(UserLogin.class), R.id.login_forget);
        UserForgetPwd screen = open(next(UserForgetPwd.class));
        type(screen, R.id.tvPhoneNum, mobile);
        click(screen, R.id.btnGetCode);
        waitToast("验证码发送成功");
        type(screen, R.id.tvPhonePWD, pwd);
        type(screen, R.id.tvPhonePWD2, pwd);
        // The code is read only after the send toast has appeared, once the server has created it.
        type(screen, R.id.tvCode, SERVER.smsCode(mobile));
        click(screen, R.id.btnSubmit);
        // The reset screen is returned so that callers can check it finished.
        waitToast("密码修改成功！");
        return screen;
    }

    /** Lets the next frames run, so changed lists are laid out. */
    static void drawn() {
        // Fifty milliseconds of looper time lets the layout pass that follows an adapter change
        // run, so the rows exist as children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The RecyclerView inside a PullLoadMoreRecyclerView. */
    static RecyclerView list(View v) {
        // Searches depth first and returns the first RecyclerView in child order, or null if there
        // is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void meTabGuardsEntriesUntilLogin() throws Exception {
        String mobile = "13700000301";
        MainActivity main = meTab();
        // While logged out, the name shows "(未登录)", and a guarded entry toasts "请登录" and starts
        // the login screen.
        assertEquals("(未登录)", text(main, R.id.tvName));
        click(main, R.id.layout_my_reward);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        UserLogin login = open(next(UserLogin.class));
        TestUtil.login(login, mobile);
        waitToast("登录成功");
        // After login, the entry that was tapped earlier opens. The same tab then shows the
        // server's name in brackets without being rebuilt.
        next(MyRewardActivity.class);
        assertEquals("(" + SERVER.profile(mobile).get("uname") + ")", text(main, R.id.tvName));
        click(main, R.id.layout_my_passenger);
        next(MyPassengerActivity.class);
    }

    @Test
    public void smsLoginLogsInBothStatesAndShowsAgreement() throws Exception {
        String mobile = "13700000401";
        UserLogin login = open(UserLogin.class);
        // The agreement link opens WebActivity on a bundled asset, and opening that asset throws
        // IOException if the file is missing.
        click(login, R.id.login_agreement);
        Activity web = open(next(WebActivity.class));
        assertEquals("用户协议", text(web, R.id.tvHeaderTitle));
        assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        login.getAssets().open("agreement.html").close();

        TestUtil.login(login, mobile);
        waitToast("登录成功");
        // A successful login closes the login screen and is seen both by MyApp and by its data
        // engine.
        assertTrue(login.isFinishing());
        assertTrue(MyApp.isLogin());
        assertEquals(SERVER.profile(mobile).get("uid"), MyApp.getUid());
        assertTrue(MyApp.getmDataEngine().isLoggedIn(false));
    }

    /** The reset password then logs in by 密码登录; a wrong one is refused, and 验证码登录 works again after switching back. */
    @Test
    public void forgottenPasswordIsResetAndLogsIn() throws Exception {
        String mobile = "13700000501";
        // The user logs in first, and the reset password is checked afterwards by signing out and
        // logging in with it.
        TestUtil.login(mobile);
        UserForgetPwd screen = resetPassword(mobile, "train2024");
        assertTrue(screen.isFinishing());
        // The server stores the MD5 of the password, so its value is compared with the MD5 of the
        // typed text.
        assertEquals(EncryptUtil.makeMD5("train2024"), SERVER.password(mobile));
        click(open(meTabNext(R.id.layout_my_setting)), R.id.layoutQuit);
        assertFalse(MyApp.isLogin());

        UserLogin login = open(UserLogin.class);
        // Password mode hides the get-code button and turns the code field into a plain-text field
        // with the hint "密码".
        click(login, R.id.login_rb_pwd);
        assertEquals(View.GONE, login.findViewById(R.id.login_get_verify).getVisibility());
        assertEquals("密码", ((EditText) login.findViewById(R.id.login_pwd)).getHint().toString());
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, ((EditText) login.findViewById(R.id.login_pwd)).getInputType());
        type(login, R.id.login_name, mobile);
        ((CheckBox) login.findViewById(R.id.login_cb_agree)).setChecked(true);
        // Submitting with the field empty marks it with the error text "密码".
        click(login, R.id.login_submit);
        assertEquals("密码", UserRulesTest.error(login, R.id.login_pwd));
        type(login, R.id.login_pwd, "train2025");
        // A wrong password gives "登录失败" and leaves the user logged out; the right password logs in
        // and closes the screen.
        click(login, R.id.login_submit);
        waitToast("登录失败");
        assertFalse(MyApp.isLogin());
        type(login, R.id.login_pwd, "train2024");
        click(login, R.id.login_submit);
        waitToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(SERVER.profile(mobile).get("uid"), MyApp.getUid());
        assertTrue(MyApp.getmDataEngine().isLoggedIn(false));

        click(open(meTabNext(R.id.layout_my_setting)), R.id.layoutQuit);
        login = open(UserLogin.class);
        // Switching to password mode and back restores the code login, which must then work as it
        // did before.
        click(login, R.id.login_rb_pwd);
        click(login, R.id.login_rb_trends);
        TestUtil.login(login, mobile);
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        String mobile = "13700000601";
        TestUtil.login(mobile);
        // The reset gives the change screen a known old password.
        resetPassword(mobile, "old2024");
        Activity settings = open(meTabNext(R.id.layout_my_setting));
        click(settings, R.id.layoutChangePwd);
        Activity change = open(next(UserChangePwdActivity.class));
        type(change, R.id.tvOldPwd, "wrong2024");
        type(change, R.id.tvNewPwd, "new2024");
        type(change, R.id.tvNewPwd2, "new2024");
        click(change, R.id.btnSubmit);
        // A wrong old password shows the server's "原密码错误" and leaves the stored hash unchanged.
        // All three fields are then typed again for the second submit.
        waitToast("原密码错误");
        assertEquals(EncryptUtil.makeMD5("old2024"), SERVER.password(mobile));
        type(change, R.id.tvOldPwd, "old2024");
        type(change, R.id.tvNewPwd, "new2024");
        type(change, R.id.tvNewPwd2, "new2024");
        click(change, R.id.btnSubmit);
        waitToast("密码修改成功！");
        assertTrue(change.isFinishing());
        assertEquals(EncryptUtil.makeMD5("new2024"), SERVER.password(mobile));
    }

    /** Taps an entry of the Me tab and returns the screen it started. */
    static Intent meTabNext(int entry) {
        MainActivity main = meTab();
        click(main, entry);
        // Returns the intent the entry started, or null if it started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsAboutUpdateCacheFeedbackLogout() throws Exception {
        String mobile = "13700000701";
        TestUtil.login(mobile);
        Activity settings = open(meTabNext(R.id.layout_my_setting));
        assertEquals("1.0", text(settings, R.id.tvCurrentVersion));
        click(settings, R.id.layoutAbout);
        assertEquals("版本号：V1.0", text(open(next(AboutActivity.class)), R.id.tvAboutTitle));

        // Changing the installed package's versionName steers the update check. At 1.0.1 it
        // reports the newest version and downloads nothing; at 1.0 it downloads the package and
        // starts the installer.
        PackageInfo app = shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName());
        app.versionName = "1.0.1";
        click(settings, R.id.layoutUpdate);
        waitToast("已是最新版本");
        File apk = new File(FileUtils.getDiskFileDir(settings), "apk/gtzsUpdate.apk");
        assertFalse(apk.exists());
        app.versionName = "1.0";
        click(settings, R.id.layoutUpdate);
        Intent[] install = new Intent[1];
        // The installer only starts after the download has finished, so the test waits for it.
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(Uri.fromFile(apk), install[0].getData());
        // The download must have written 64 × 1024 = 65536 bytes.
        assertEquals(64 * 1024, apk.length());
        // With the file already present, the installer starts again at once for the same file,
        // without waiting for a download.
        click(settings, R.id.layoutUpdate);
        assertEquals(Uri.fromFile(apk), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        // A file created here in the disk file directory must be gone after the cache is cleaned.
        File cached = new File(FileUtils.getDiskFileDir(settings), "cached.png");
        assertTrue(cached.createNewFile());
        click(settings, R.id.layoutCleanCache);
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        click(settings, R.id.layoutFeedback);
        Activity feedback = open(next(FeedbackActivity.class));
        String comment = "候车室的座位太少了，希望多加一些。";
        type(feedback, R.id.tvComment, comment);
        click(feedback, R.id.btnSubmit);
        waitToast("提交成功。感谢您的反馈！");
        // The unique comment text is looked up in the server's stored feedback.
        assertTrue(SERVER.feedback().contains(comment));

        click(settings, R.id.layoutQuit);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // After quitting, MyApp, its engine and a fresh DataEngine all report logged out, and the
        // change-password entry asks the user to log in first.
        assertFalse(MyApp.isLogin());
        assertFalse(MyApp.getmDataEngine().isLoggedIn(false));
        assertFalse(new DataEngine(settings).isLoggedIn(false));
        click(settings, R.id.layoutChangePwd);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileLoadsAndSaves() throws Exception {
        String mobile = "13700000801";
        TestUtil.login(mobile);
        Activity info = open(meTabNext(R.id.layout_my_info));
        // The name is loaded from the server asynchronously, so the test waits for it instead of
        // reading it straight away.
        waitFor(() -> text(info, R.id.my_info_name).equals(SERVER.profile(mobile).get("uname")));
        assertEquals(mobile, text(info, R.id.my_info_phone));
        type(info, R.id.my_info_name, "张三");
        click(info, R.id.my_info_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 4 means May and the server stores "1990-05-01".
        date.updateDate(1990, 4, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // The phone field is editable, and saving changes the stored mobile to the typed number.
        type(info, R.id.my_info_phone, "13900139000");
        type(info, R.id.my_info_province, "广东");
        type(info, R.id.my_info_city, "广州");
        type(info, R.id.my_info_address, "天河路1号");
        click(info, R.id.my_info_button);
        waitToast("修改成功");
        Map<String, Object> p = SERVER.profile(mobile);
        assertEquals("张三", p.get("uname"));
        assertEquals("1990-05-01", p.get("born_date"));
        assertEquals("13900139000", p.get("mobile"));
        assertEquals("天河路1号", p.get("address_detail"));
    }

    @Test
    public void savedPassengersAddEditDelete() throws Exception {
        String mobile = "13700000901";
        TestUtil.login(mobile);
        Activity list = open(meTabNext(R.id.layout_my_passenger));
        RecyclerView rows = list.findViewById(R.id.my_order_list);
        // The no-data panel is hidden once the first load has answered, even though there are no
        // passengers yet.
        waitFor(() -> list.findViewById(R.id.not_data_ll).getVisibility() == View.GONE);
        assertEquals(0, rows.getAdapter().getItemCount());

        click(list, R.id.llHeaderOther);
        // The add screen is started for a result, so its intent is kept for receiveResult below.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        Activity passenger = open(add.intent);
        click(passenger, R.id.passenger_id_type);
        // The ID type picker is only checked for showing and is then closed.
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        types.dismiss();
        type(passenger, R.id.passenger_name, "李四");
        // This ID number passes the check digit: its weighted sum is 167, and 167 % 11 = 2, which
        // selects X.
        type(passenger, R.id.passenger_id, "11010519491231002X");
        type(passenger, R.id.passenger_phone, "13800138000");
        click(passenger, R.id.passenger_submit);
        waitToast("添加成功");
        // Robolectric does not return the result on its own, so the passenger screen's result code
        // and intent are handed to the list's onActivityResult here.
        shadowOf(list).receiveResult(add.intent, shadowOf(passenger).getResultCode(), shadowOf(passenger).getResultIntent());
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Rows only exist as children after a layout pass, which drawn lets run.
        drawn();
        assertEquals("李四", ((TextView) rows.getChildAt(0).findViewById(R.id.item_passenger_name)).getText().toString());

        click(rows.getChildAt(0));
        // Tapping a row opens the same passenger screen for editing, again started for a result.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        passenger = open(edit.intent);
        assertEquals("李四", text(passenger, R.id.passenger_name));
        type(passenger, R.id.passenger_name, "李小四");
        click(passenger, R.id.passenger_submit);
        waitToast("修改成功");
        assertEquals("李小四", SERVER.passengers(mobile).get(0).get("name"));

        // The same edit intent opens a fresh screen for the delete path.
        passenger = open(edit.intent);
        // The first child of the header's right-hand area opens the delete confirmation, and on
        // that dialog the negative button confirms the delete.
        click(((ViewGroup) passenger.findViewById(R.id.llHeaderOther)).getChildAt(0));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        Activity deleting = passenger;
        // The screen finishes once the server has deleted the passenger, and its result then
        // empties the list.
        waitFor(deleting::isFinishing);
        assertTrue(SERVER.passengers(mobile).isEmpty());
        shadowOf(list).receiveResult(edit.intent, shadowOf(passenger).getResultCode(), shadowOf(passenger).getResultIntent());
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    static int msgIcon(MainActivity home) {
        // The resource the icon's drawable was created from tells the red icon apart from the
        // plain one.
        return shadowOf(((ImageButton) home.findViewById(R.id.btnMSG)).getDrawable()).getCreatedFromResId();
    }

    /** No messages → the no-data panel; once an order is paid, the home tab's next resume turns the icon red and the screen lists the message naming the order; read, the icon is plain again. */
    @Test
    public void messagesFromServerOrNoDataPanel() throws Exception {
        String mobile = "13700001001";
        // TicketOrderTest creates an order for this number and returns its number; the order is
        // not yet paid, so the message screen shows its no-data panel.
        String no = TicketOrderTest.order(mobile, "孙一");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        click(home.get(), R.id.btnMSG);
        assertEquals(View.VISIBLE, open(next(MyMessageActivity.class)).findViewById(R.id.not_data_ll).getVisibility());

        TicketOrderTest.pay(no);
        // Two pause-resume cycles are needed: the wait for hasNewMsg comes between them, and the
        // red icon is checked only after the second.
        home.pause().resume();
        waitFor(() -> MyApp.getmDataEngine().hasNewMsg());
        home.pause().resume();
        assertEquals(R.mipmap.ic_msg_red, msgIcon(home.get()));
        click(home.get(), R.id.btnMSG);
        Activity messages = open(next(MyMessageActivity.class));
        assertEquals(View.GONE, messages.findViewById(R.id.not_data_ll).getVisibility());
        RecyclerView rows = list(messages.findViewById(R.id.pullLoadMoreRecyclerView));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.tvDescp)).getText().toString().contains(no));
        home.pause().resume();
        assertEquals(R.mipmap.ic_msg, msgIcon(home.get()));
    }

    @Test
    public void prizesPagedWithDetail() throws Exception {
        TestUtil.login("13700001101");
        Activity prizes = open(meTabNext(R.id.layout_my_reward));
        RecyclerView rows = list(prizes.findViewById(R.id.pullLoadMoreRecyclerView));
        // The first page holds 20 rows. Scrolling far down asks for the next page, bringing the
        // total to 25, so that page holds 5.
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 25);
        // Back at the end the list asks for more again; the short last page must not come twice.
        int answers = ShadowLog.getLogsForTag(DataEngine.class.getName()).size();
        // Scrolling up and then back down reaches the end of the list again, which asks for the
        // next page once more.
        rows.scrollBy(0, -600);
        drawn();
        rows.scrollBy(0, 100000);
        // Log lines under DataEngine's tag count the answers received. Waiting for one more line
        // shows the repeated request came back before the row count is checked.
        waitFor(() -> ShadowLog.getLogsForTag(DataEngine.class.getName()).size() > answers);
        assertEquals(25, rows.getAdapter().getItemCount());

        // Back at the top, drawn lets the first row be laid out again before it is read and
        // tapped.
        rows.scrollToPosition(0);
        drawn();
        String name = ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
        click(rows.getChildAt(0).findViewById(R.id.layoutParent));
        Activity detail = open(next(MyRewardDetailActivity.class));
        assertEquals(name, text(detail, R.id.tvRewardName));
        assertEquals("车站餐厅优惠券", name);
        // The place text must begin with "1. ", a numbered first entry.
        assertTrue(text(detail, R.id.tvRewardPlace).startsWith("1. "));
    }
}
