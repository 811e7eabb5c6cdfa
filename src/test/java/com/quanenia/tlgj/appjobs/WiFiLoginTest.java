/*
 * Covers Wi-Fi sign-in. open() gets the device answer through the data engine and passes it to the
 * login screen as a Parcelable extra. The first test waits for the description, asks for a code,
 * reads the issued code from the test server and signs in, then reads the success dialog through
 * result(). The second test submits a code that cannot match and expects a toast and no dialog.
 * device() makes a fresh request on each call, so the check after sign-in sees the portal's answer
 * at that moment.
 */
package com.quanenia.tlgj.appjobs;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.NetResp.RespWifiDevice;
import com.quanenia.tlgj.Activity.User.Wifi.WiFiLoginActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Wi-Fi login screen, opened with the portal's device answer, shows the Wi-Fi info, sends the code and signs in. */
@RunWith(AppTestRunner.class)
public class WiFiLoginTest {

    @Test
    public void codeSentAndSignInShown() throws Exception {
        WiFiLoginActivity screen = open();
        TextView info = (TextView) screen.findViewById(R.id.tvWifiDesc);
        // The description is filled asynchronously from the device answer, so the test polls for
        // its opening text.
        TestUtil.waitFor(() -> info.getText().toString().startsWith("列车Wi-Fi免费上网"));

        ((TextView) screen.findViewById(R.id.tvPhoneNum)).setText("13600000301");
        TextView getCode = (TextView) screen.findViewById(R.id.btnGetPhoneCode);
        getCode.performClick();
        // The button switching to its per-second countdown label shows that the code request went
        // out.
        TestUtil.waitFor(() -> getCode.getText().toString().endsWith("秒"));
        // The test server records the code it issued for this number, which is the code entered
        // below.
        assertTrue(AppTestRunner.SERVER.smsCode("13600000301") != null);

        ((TextView) screen.findViewById(R.id.tvPhoneCode)).setText(AppTestRunner.SERVER.smsCode("13600000301"));
        screen.findViewById(R.id.tvOk).performClick();
        TestUtil.waitFor(() -> result() != null);
        assertEquals("登录成功，今天可免费上网120分钟", result().getText().toString());
        // A fresh device request made after sign-in must report result 0.
        assertEquals(0, device().result);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        WiFiLoginActivity screen = open();
        ((TextView) screen.findViewById(R.id.tvPhoneNum)).setText("13600000302");
        ((TextView) screen.findViewById(R.id.tvPhoneCode)).setText("000000x");
        screen.findViewById(R.id.tvOk).performClick();
        TestUtil.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, result());
    }

    /** The sign-in result the success dialog shows, or null while none shows. */
    static TextView result() {
        Dialog shown = ShadowDialog.getLatestDialog();
        // The latest dialog can be one that was already dismissed, so the isShowing check keeps a
        // stale dialog from counting as a result.
        return shown != null && shown.isShowing() ? (TextView) shown.findViewById(R.id.tvLoginContent) : null;
    }

    /** Opens the screen as its caller does: with the device the Wi-Fi portal answered. */
    static WiFiLoginActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WiFiLoginActivity.class);
        // The cast selects the putExtra(String, Parcelable) overload.
        intent.putExtra("WiFiDevice", (android.os.Parcelable) device());
        return Robolectric.buildActivity(WiFiLoginActivity.class, intent).setup().get();
    }

    static RespWifiDevice device() throws Exception {
        // The anonymous callback cannot assign to a local, so a one-element array holds the
        // answer.
        RespWifiDevice[] device = new RespWifiDevice[1];
        MyApp.getmDataEngine().getWifiDevice(new UICallbackListener() {
            @Override
            public void onSuccess(Object data) {
                device[0] = (RespWifiDevice) data;
            }

            // A failure is ignored and leaves the slot null, so the wait below does not end on it.
            @Override
            public void onFailure(int errorEvent, String message) {
            }
        });
        TestUtil.waitFor(() -> device[0] != null);
        return device[0];
    }
}
