/*
 * Drives DataEngine against the shared stub server. The helper call hands a listener to one
 * request, then idles the main looper until a callback has filled the answer array. The tests
 * check four things: a login made on the login screen becomes the engine's user; refusals from the
 * server, bad numbers and unknown tokens come back as error codes; the WiFi code and the portal
 * sign-in and sign-off succeed; and every request URL starts with the configured server. Each test
 * uses its own mobile number, because all tests share one server.
 */
package com.dorsatec.data;

import com.dorsatec.data.Network.RequestURL;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.UserMD;
import com.dorsatec.model.business.NetRequest.ReqFeedback;
import com.dorsatec.model.business.NetRequest.ReqInvitationNotice;
import com.dorsatec.model.business.NetRequest.ReqPhoneNum;
import com.dorsatec.model.business.NetRequest.ReqSigninWifi;
import com.dorsatec.model.business.NetRequest.ReqWifiBase;
import com.dorsatec.model.system.ServerErrCode;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DataEngine against the stub server: the login it shares with the app, and the failures callers are told of. */
@RunWith(AppTestRunner.class)
public class DataEngineTest {

    /** Runs one DataEngine call; gives {true, object} on success, {errorEvent, message} on failure. */
    static Object[] call(Consumer<UICallbackListener<Object>> request) throws Exception {
        // Slot 0 holds Boolean true or the Integer error code, and stays null until an answer
        // arrives. The asserts compare it with true, or with an int boxed to Integer.
        Object[] answer = new Object[2];
        request.accept(new UICallbackListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                answer[0] = true;
                answer[1] = object;
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                answer[0] = errorEvent;
                answer[1] = message;
            }
        });
        // If neither callback runs, waitFor fails with "timed out" after about eight seconds.
        TestUtil.waitFor(() -> answer[0] != null);
        return answer;
    }

    static Object[] feedback(DataEngine engine) throws Exception {
        ReqFeedback req = new ReqFeedback();
        // The comment text is unique, so finding it in the server's stored feedback proves that
        // this call reached the server.
        req.comment = "数据层：反馈用户取自登录";
        return call(l -> engine.sendFeedback(req, l));
    }

    @Test
    public void aLoginIsDataEnginesUserKeptInTheMemo() throws Exception {
        TestUtil.login("13500000001");
        DataEngine engine = MyApp.getmDataEngine();
        assertTrue(engine.isLoggedIn(false));
        // The uid the stub server gave this number must be the uid stored in the engine's memo,
        // and the memo's token must equal the token MyApp holds.
        assertEquals(AppTestRunner.SERVER.profile("13500000001").get("uid"), engine.getMemo().get(UserMD.class).getData().getUid());
        assertEquals(MyApp.getToken(), engine.getMemo().get(UserMD.class).getData().getToken());
        // A brand-new DataEngine on the same application also reports logged in, so the login is
        // not held only in MyApp's engine instance.
        assertTrue(new DataEngine(RuntimeEnvironment.getApplication()).isLoggedIn(false));
        // calls that send the userId, or the token header, go out as this user
        assertEquals(true, feedback(engine)[0]);
        // The raw cast lets the Object listener be passed where getUserInfo expects a typed
        // listener.
        assertEquals(true, call(l -> engine.getUserInfo(MyApp.getUid(), MyApp.getToken(), (UICallbackListener) l))[0]);
        assertTrue(AppTestRunner.SERVER.feedback().contains("数据层：反馈用户取自登录"));
        // an invitation names the invited user's mobile number
        ReqInvitationNotice invite = new ReqInvitationNotice();
        invite.target = "13500000002";
        // This call takes no listener, so the test polls the server's recorded notices instead of
        // going through call.
        engine.sendInvitationNotice(invite);
        TestUtil.waitFor(() -> AppTestRunner.SERVER.notices().stream().anyMatch(n -> "13500000002".equals(n.get("target"))));
    }

    @Test
    public void serverRefusalsReachTheCaller() throws Exception {
        DataEngine engine = MyApp.getmDataEngine();
        // /s/ API: the server's error
        ReqPhoneNum unknown = new ReqPhoneNum();
        unknown.mobile = "13500000003";
        // This number was never registered. The server refuses it, and its code reaches the caller
        // as errorEvent.
        assertEquals(ServerErrCode.PHONE_NUM_NOT_REGISTERED, call(l -> engine.getPhoneCodeAsForgetPWD(unknown, (UICallbackListener) l))[0]);
        // /v1 API: a bad number, and a token the server doesn't know
        assertEquals(19001, call(l -> engine.sendLoginVerify("1350000", (UICallbackListener) l))[0]);
        // An unknown token produces -1 on both calls.
        assertEquals(-1, call(l -> engine.getUserInfo(10001, "none", (UICallbackListener) l))[0]);
        assertEquals(-1, call(l -> engine.getInsuranceList("none", (UICallbackListener) l))[0]);
        // a wrong SMS code logs nobody in
        assertEquals(true, call(l -> engine.sendLoginVerify("13500000004", (UICallbackListener) l))[0]);
        // The callback still reports success, so a caller has to check isLoggedIn and not rely on
        // onSuccess alone.
        assertEquals(true, call(l -> engine.userLogin("13500000004", "x", (UICallbackListener) l))[0]);
        assertFalse(engine.isLoggedIn(false));
    }

    @Test
    public void wifiCodeAndSignInOfTheUserAndSignOffBeforeThePortalIsKnown() throws Exception {
        TestUtil.login("13500000021");
        // A fresh engine is used here, so the WiFi calls depend on nothing in MyApp's engine
        // except the stored login.
        DataEngine engine = new DataEngine(RuntimeEnvironment.getApplication());
        // Slot 1 holds the success object, and it is compared with the server's text, so these
        // calls deliver a String.
        assertEquals("验证码已发送", call(l -> engine.sendWiFiVerify(MyApp.getUid(), "13500000021", (UICallbackListener) l))[1]);
        // The code can only be read once the send has been answered.
        String code = AppTestRunner.SERVER.smsCode("13500000021");
        assertEquals("登录成功，今天可免费上网120分钟", call(l -> engine.loginWiFi(MyApp.getUid(), code, (UICallbackListener) l))[1]);
        // the portal's sign-in, then its sign-off, which first asks the server for the portal's address
        ReqSigninWifi in = new ReqSigninWifi();
        in.mobile = "13500000021";
        in.code = code;
        // The sign-off reuses this MAC, so it names the same device as the sign-in.
        in.wlanusermac = "02:00:00:00:01:21";
        assertEquals(true, call(l -> engine.signinWifi(in, l))[0]);
        ReqWifiBase off = new ReqWifiBase();
        off.wlanusermac = in.wlanusermac;
        assertEquals(true, call(l -> engine.signoffWifi(off, l))[0]);
    }

    @Test
    public void everyHostIsTheServerSetting() throws Exception {
        String server = System.getProperty("tlgj.server");
        for (Field f : RequestURL.class.getFields()) {
            // Instance fields give null and are skipped, because only static constants are checked
            // as URLs.
            Object url = Modifier.isStatic(f.getModifiers()) ? f.get(null) : null;
            // The bare HTTP prefix itself is skipped. The field name is used as the failure
            // message, so a failing assert names the constant.
            if (url instanceof String && ((String) url).startsWith(RequestURL.HTTP) && !url.equals(RequestURL.HTTP))
                assertTrue(f.getName(), ((String) url).startsWith(server));
        }
        // The WiFi device URL must be exactly the server followed by "/portal/".
        assertEquals(server + "/portal/", RequestURL.URL_GET_WIFI_DEVICE);
    }
}
