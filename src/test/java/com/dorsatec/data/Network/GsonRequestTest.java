/*
 * Checks how the Volley requests parse bodies and how their errors are mapped. GsonRequest and
 * GsonRequest2 are fed bodies directly through parseNetworkResponse, which the test can call
 * because it is in the same package. NetEngine then sends real requests to the stub server.
 * ErrorHelper.parseError turns each VolleyError, or null, into an errno: 2001 for an auth failure,
 * 2003 for a body that is not JSON, 2004 for a missing path, 2005 for no connection or a timeout,
 * and 2006 for null.
 */
package com.dorsatec.data.Network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dorsatec.model.business.DataMD.UserMD;
import com.dorsatec.model.business.NetResp.GeneralResponse;
import com.dorsatec.model.business.NetResp.RespWifiDevice;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** GsonRequest parses bodies into the models; whatever fails reaches the caller as ErrorHelper's code. */
@RunWith(AppTestRunner.class)
public class GsonRequestTest {

    @Test
    public void parsesTheBodyIntoTheModelAndHandsABadBodyToErrorHelper() {
        // The listeners do nothing because no queue ever delivers this request; only its parsing
        // is used.
        GsonRequest<UserMD> request = new GsonRequest<>(Request.Method.POST, RequestURL.URL_USER_LOGIN, UserMD.class,
                null, new HashMap<String, String>(), r -> { }, e -> { });
        // A body with code 2000 and uid 7 parses into UserMD data holding uid 7 and the name 张三.
        Response<UserMD> ok = request.parseNetworkResponse(new NetworkResponse(
                "{\"code\":\"2000\",\"data\":{\"uid\":7,\"uname\":\"张三\",\"token\":\"t7\"}}".getBytes(StandardCharsets.UTF_8)));
        assertEquals(7, ok.result.getData().getUid());
        assertEquals("张三", ok.result.getData().getUname());
        // An HTML body produces a failed Response, not an exception, and its error maps to 2003.
        Response<UserMD> bad = request.parseNetworkResponse(new NetworkResponse("<html></html>".getBytes(StandardCharsets.UTF_8)));
        assertFalse(bad.isSuccess());
        assertEquals(2003, ErrorHelper.parseError(bad.error).errno);
    }

    @Test
    public void aDeviceAnswerWithoutResultIsNeverTakenAsSignedIn() {
        GsonRequest2<RespWifiDevice> request = new GsonRequest2<>(Request.Method.POST, RequestURL.URL_GET_WIFI_DEVICE,
                RespWifiDevice.class, null, new HashMap<String, String>(), r -> { }, e -> { });
        // Each of sixteen parses of a body whose data has no result field must give a result of 1.
        for (int i = 0; i < 16; i++)
            assertEquals(1, request.parseNetworkResponse(new NetworkResponse(
                    "{\"data\":{\"wlanusermac\":\"02:00:00:00:01:22\"}}".getBytes(StandardCharsets.UTF_8))).result.result);
    }

    @Test
    public void eachFailureReachesTheErrorListenerWithItsCode() throws Exception {
        // This is a real NetEngine, so both requests travel over HTTP to the stub server. Their
        // error listeners run on the main looper, which waitFor idles.
        NetEngine net = new NetEngine(RuntimeEnvironment.getApplication());
        VolleyError[] errors = new VolleyError[2];
        // a page that is no JSON, and a path the server doesn't have
        net.addRequest(new GsonRequest<>(Request.Method.GET, RequestURL.URL_BASE + "/insurance/clause/1", GeneralResponse.class,
                null, new HashMap<String, String>(), r -> { }, e -> errors[0] = e), null);
        net.addRequest(new GsonRequest<>(Request.Method.POST, RequestURL.URL_BASE + "/s/none/", GeneralResponse.class,
                new HashMap<String, String>(), new HashMap<String, String>(), r -> { }, e -> errors[1] = e), null);
        // Both errors must have arrived before any mapping is checked; the order they arrive in
        // does not matter.
        TestUtil.waitFor(() -> errors[0] != null && errors[1] != null);
        assertEquals(2003, ErrorHelper.parseError(errors[0]).errno);
        assertEquals(2004, ErrorHelper.parseError(errors[1]).errno);
        // A missing path also carries this message meant for the user.
        assertEquals("服务器异常~~", ErrorHelper.parseError(errors[1]).message);
        // a refused connection is a NetworkError too, but counts as no connection
        assertEquals(2005, ErrorHelper.parseError(new NoConnectionError()).errno);
        assertEquals(2005, ErrorHelper.parseError(new TimeoutError()).errno);
        // An AuthFailureError maps to 2001, and even a null error still gets a code, 2006.
        assertEquals(2001, ErrorHelper.parseError(new AuthFailureError()).errno);
        assertEquals(2006, ErrorHelper.parseError(null).errno);
    }
}
