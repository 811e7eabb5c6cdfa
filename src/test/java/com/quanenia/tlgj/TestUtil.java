package com.quanenia.tlgj;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quanenia.tlgj.Activity.User.UserLogin;
import com.quanenia.tlgj.Application.MyApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lets the main looper run the server's answers until the screen shows what a test waits for; logs in as a user does. */
public class TestUtil {

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Logs in on the login screen with the SMS code the stub server sent to this number. */
    public static void login(String mobile) throws Exception {
        login(Robolectric.buildActivity(UserLogin.class).setup().get(), mobile);
    }

    /** Logs in on this login screen with the SMS code the stub server sent to this number. */
    public static void login(UserLogin screen, String mobile) throws Exception {
        ((EditText) screen.findViewById(R.id.login_name)).setText(mobile);
        screen.findViewById(R.id.login_get_verify).performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.login_pwd)).setText(AppTestRunner.SERVER.smsCode(mobile));
        ((CheckBox) screen.findViewById(R.id.login_cb_agree)).setChecked(true);
        screen.findViewById(R.id.login_submit).performClick();
        waitFor(MyApp::isLogin);
    }
}
