/*
 * Sends the app's server calls and hands the results to UI callbacks. Each public call fills
 * parameter and header maps, wraps them in a Volley request (GsonRequest, GsonRequest2 or
 * JsonObjectRequest) with a success and an error listener, and passes it to NetEngine.addRequest
 * together with a tag object. Results reach UICallbackListener.onSuccess or onFailure, and
 * transport errors are first turned into an ErrorMD by ErrorHelper.parseError. The instance holds
 * shared state used across calls: the current user (restored from MemoData in init and replaced by
 * setUser, signup, signout and userLogin), the cached message list and its new-message flag, the
 * last Wi-Fi device response, and the portal IP that getInfor stores and signoffWifi needs. Values
 * put into MemoData reach storage only when save runs, which setUser, signup, signout and release
 * do.
 */
package com.dorsatec.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorsatec.data.FileManager.MemoData;
import com.dorsatec.data.Network.ErrorHelper;
import com.dorsatec.data.Network.GsonRequest;
import com.dorsatec.data.Network.GsonRequest2;
import com.dorsatec.data.Network.NetEngine;
import com.dorsatec.data.Network.RequestURL;
import com.dorsatec.data.utils.EncryptUtil;
import com.dorsatec.data.utils.ObjConvertion;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.AppMD;
import com.dorsatec.model.business.DataMD.BannerMD;
import com.dorsatec.model.business.DataMD.CityMD;
import com.dorsatec.model.business.DataMD.ErrorMD;
import com.dorsatec.model.business.DataMD.InsureSelectMD;
import com.dorsatec.model.business.DataMD.MessageMD;
import com.dorsatec.model.business.DataMD.MyOrderInfoMD;
import com.dorsatec.model.business.DataMD.MyOrderListMD;
import com.dorsatec.model.business.DataMD.PassengerInfoMD;
import com.dorsatec.model.business.DataMD.PrizeDetailMD;
import com.dorsatec.model.business.DataMD.StationMD;
import com.dorsatec.model.business.DataMD.StayMD;
import com.dorsatec.model.business.DataMD.SurplusTicketMD;
import com.dorsatec.model.business.DataMD.UserInfoMD;
import com.dorsatec.model.business.DataMD.UserMD;
import com.dorsatec.model.business.DataMD.VersionMD;
import com.dorsatec.model.business.DataMD.WaitInfoMD;
import com.dorsatec.model.business.DataMD.WaitSiteMD;
import com.dorsatec.model.business.NetRequest.ReqAppInstallNotice;
import com.dorsatec.model.business.NetRequest.ReqAppNotice;
import com.dorsatec.model.business.NetRequest.ReqBasic;
import com.dorsatec.model.business.NetRequest.ReqChangePwd;
import com.dorsatec.model.business.NetRequest.ReqFeedback;
import com.dorsatec.model.business.NetRequest.ReqGetApp;
import com.dorsatec.model.business.NetRequest.ReqGetPrizeList;
import com.dorsatec.model.business.NetRequest.ReqInvitationNotice;
import com.dorsatec.model.business.NetRequest.ReqPhoneNum;
import com.dorsatec.model.business.NetRequest.ReqSetPwd;
import com.dorsatec.model.business.NetRequest.ReqSigninWifi;
import com.dorsatec.model.business.NetRequest.ReqSignup;
import com.dorsatec.model.business.NetRequest.ReqVisitTime;
import com.dorsatec.model.business.NetRequest.ReqWifiBase;
import com.dorsatec.model.business.NetRequest.ReqWifiDevice;
import com.dorsatec.model.business.NetResp.GeneralResponse;
import com.dorsatec.model.business.NetResp.RespSucc;
import com.dorsatec.model.business.NetResp.RespWifiDevice;
import com.dorsatec.model.business.NetResp.RespWifiLogin;
import com.dorsatec.model.business.NetResp.RespWifiTime;
import com.dorsatec.model.system.ServerErrCode;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DataEngine {
    /**
     * Log tag for the older calls; the later calls log under DataEngine.class.getSimpleName()
     * instead.
     */
    private final static String TAG = DataEngine.class.getName();

    /**
     * Codes compared with getCode() of the typed models: setUserInfo accepts only OPERATE_SUCCEED,
     * while the non-POST branch of operatePassenger accepts either of the two.
     */
    private static final String QUERY_SUCCEED = "1000";
    private static final String OPERATE_SUCCEED = "2000";
    /**
     * Read only by the private isTokenError(String) helper near the end of the class.
     */
    private static final String TOKEN_ERROR = "3000";
    private static final String TOKEN_NULL = "3001";

    /**
     * Plain flag that this class changes only through setTokenError and reports through
     * isTokenError(); no response handler here sets it.
     */
    private boolean isTokenError;
    /**
     * Application context used to build NetEngine and MemoData, to start the login screen, and to
     * reach the WifiManager.
     */
    private Context mContext = null;
    private NetEngine mNetEngine = null;
    private MemoData mMemoData = null;

    /**
     * Starts as an empty UserMD. Throughout the class a user counts as logged in only when
     * getData() is non-null and its uid is not -1, so a fresh UserMD is treated as logged out.
     */
    private UserMD mUser = new UserMD();
    /**
     * Last answer of getWifiDevice; the same object is also put into MemoData, and that cached
     * copy is what sendAppInstallNotice reads.
     */
    private RespWifiDevice mRespWifiDevice = new RespWifiDevice();
    /**
     * Set to true by getMsgList when a fetched message has an id not seen in the previous list;
     * only getMsgList(int) sets it back to false.
     */
    private boolean mHasNewMsg = false;
    /**
     * Replaced as a whole on every successful message fetch, so a reference handed out earlier
     * keeps the older list.
     */
    private List<MessageMD> mMsgList = new LinkedList<MessageMD>();
    /**
     * Filled by every getInfor response, which can also set it back to null; signoffWifi cannot
     * build its URL while it is null.
     */
    private String wifiPortalIp = null;

    /**
     * The engine is ready for use as soon as the constructor returns, since init runs here.
     */
    public DataEngine(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        // NetEngine and MemoData are created before anything reads the store, because the user
        // restore below depends on MemoData.
        mNetEngine = new NetEngine(mContext);
        mMemoData = new MemoData(mContext);

        // A stored user replaces the empty default only if it passes the logged-in test; a user
        // saved by signout (uid -1) is ignored, so the app starts logged out.
        UserMD user = mMemoData.get(UserMD.class);
        if (null != user && null != user.getData() && -1 != user.getData().getUid()) {
            mUser = user;
        }
    }

    private boolean withinDay(long oldTime) {
        return System.currentTimeMillis() - oldTime < 86400000;
    }

    // 关闭应用释放动作应在此处进行
    public void release() {
        // Writes every value held in MemoData to storage, including station, banner and Wi-Fi
        // device data that were only put and never saved; skipping this call loses those entries.
        mMemoData.save();
    }

    /**
     * Returns the shared store itself, so changes by callers land in the same cache that release
     * later saves.
     */
    public MemoData getMemo() {
        return mMemoData;
    }

    /**
     * Stays true after a fetch finds new ids until getMsgList(int) is called.
     */
    public boolean hasNewMsg() {
        return mHasNewMsg;
    }

    // 保存当前用户（同signup）；退出登录时传入new UserMD()（同signout）
    public void setUser(UserMD user) {
        // Puts and saves at once so the next init restores this user; storing a new UserMD makes
        // both isLoggedIn checks and the next init treat the app as logged out.
        mUser = user;
        mMemoData.put(mUser);
        mMemoData.save();
    }

    /**
     * Returns true for a logged-in user; otherwise it also opens the login screen as a side effect
     * before returning false.
     */
    public boolean isLoggedIn() {
        boolean bLoggedIn;
        if (null != mUser
                && null != mUser.getData()
                && -1 != mUser.getData().getUid()) {
            bLoggedIn = true;
        } else {
            // The login screen is started through an implicit action string;
            // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from a
            // context that is not an Activity, and BROUGHT_TO_FRONT reuses an existing screen.
            Intent intent = new Intent();
            intent.setAction("com.quanenia.tlgj.user.login");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mContext.startActivity(intent);
            bLoggedIn = false;
        }
        return bLoggedIn;
    }

    /**
     * With checked true this behaves like isLoggedIn() and may open the login screen; with false
     * it is the same test without any side effect, which the background calls below rely on.
     */
    public boolean isLoggedIn(boolean checked) {
        if (checked) {
            return isLoggedIn();
        }

        return (null != mUser && null != mUser.getData() && -1 != mUser.getData().getUid());
    }

    /**
     * Hands out the current list reference and clears the new-message flag, so hasNewMsg reports
     * false until a later fetch brings an unseen id.
     */
    public List<MessageMD> getMsgList(int index) {
        mHasNewMsg = false;
        return mMsgList;
    }

    /**
     * Asks the server to send a phone code. The request fields become form parameters through
     * ObjConvertion.objectToMap; the response counts as success only when its error field is null,
     * and then the whole RespSucc is delivered.
     */
    public void getPhoneCode(ReqPhoneNum req, final UICallbackListener<RespSucc> aListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<RespSucc> gsonRequest = new GsonRequest<RespSucc>(
                Request.Method.POST,
                RequestURL.URL_USR_GET_CODE,
                RespSucc.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespSucc>() {
                    @Override
                    public void onResponse(RespSucc respSucc) {
                        // Server-side failures come back as a normal HTTP answer with error
                        // filled, so onFailure can be reached both here and from the error
                        // listener below.
                        if (null == respSucc.error) {
                            Log.d(TAG, respSucc.toString());
                            aListener.onSuccess(respSucc);
                        } else {
                            ErrorMD err = respSucc.error;
                            aListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Transport, timeout and HTTP-status failures end here; parseError turns
                        // them into the same errno/message pair that server errors use.
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        aListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        // The request object itself serves as the tag passed to NetEngine along with the Volley
        // request.
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Same flow and result handling as getPhoneCode, only posted to the Wi-Fi code address.
     */
    public void getWifiCode(ReqPhoneNum req, final UICallbackListener<RespSucc> aListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<RespSucc> gsonRequest = new GsonRequest<RespSucc>(
                Request.Method.POST,
                RequestURL.URL_WIFI_GET_WIFI_CODE,
                RespSucc.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespSucc>() {
                    @Override
                    public void onResponse(RespSucc respSucc) {
                        if (null == respSucc.error) {
                            Log.d(TAG, respSucc.toString());
                            aListener.onSuccess(respSucc);
                        } else {
                            ErrorMD err = respSucc.error;
                            aListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        aListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Same flow as getPhoneCode, posted to the forgotten-password code address.
     */
    public void getPhoneCodeAsForgetPWD(ReqPhoneNum req, final UICallbackListener<RespSucc> aListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<RespSucc> gsonRequest = new GsonRequest<RespSucc>(
                Request.Method.POST,
                RequestURL.URL_USR_GET_FORGET_PWD_CODE,
                RespSucc.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespSucc>() {
                    @Override
                    public void onResponse(RespSucc respSucc) {
                        if (null == respSucc.error) {
                            Log.d(TAG, respSucc.toString());
                            aListener.onSuccess(respSucc);
                        } else {
                            ErrorMD err = respSucc.error;
                            aListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        aListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Sets a new password; only the MD5 digest of newPassword is sent.
     */
    public void setPwd(ReqSetPwd req, final UICallbackListener<RespSucc> aListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        // The field is overwritten in the caller's object before objectToMap reads it, so the map
        // holds the digest; reusing the same req for another call would hash the digest again.
        req.newPassword = EncryptUtil.makeMD5(req.newPassword);
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<RespSucc> gsonRequest = new GsonRequest<RespSucc>(
                Request.Method.POST,
                RequestURL.URL_USR_SET_PASSWORD,
                RespSucc.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespSucc>() {
                    @Override
                    public void onResponse(RespSucc respSucc) {
                        if (null == respSucc.error) {
                            Log.d(TAG, respSucc.toString());
                            aListener.onSuccess(respSucc);
                        } else {
                            ErrorMD err = respSucc.error;
                            aListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        aListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Changes the password of the current user, sending the uid and the MD5 digests of the old and
     * new passwords.
     */
    public void changePwd(ReqChangePwd req, final UICallbackListener<RespSucc> aListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();

        // A logged-out user fails locally with NEED_TO_LOGIN and no request is queued; the login
        // screen is not opened here.
        if (-1 == mUser.getData().getUid()) {
            aListener.onFailure(ServerErrCode.NEED_TO_LOGIN, "您没有登录，请登录");
            return;
        }

        // userId is always taken from the current user, so any value the caller put there is
        // overwritten; both passwords are hashed in place before the map is built.
        req.userId = "" + mUser.getData().getUid();
        req.newPassword = EncryptUtil.makeMD5(req.newPassword);
        req.oldPassword = EncryptUtil.makeMD5(req.oldPassword);
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<RespSucc> gsonRequest = new GsonRequest<RespSucc>(
                Request.Method.POST,
                RequestURL.URL_USR_CHANGE_PASSWD,
                RespSucc.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespSucc>() {
                    @Override
                    public void onResponse(RespSucc respSucc) {
                        if (null == respSucc.error) {
                            Log.d(TAG, respSucc.toString());
                            aListener.onSuccess(respSucc);
                        } else {
                            ErrorMD err = respSucc.error;
                            aListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        aListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }


    /**
     * Posts the hashed password and other fields to the sign-in address and, on success, makes the
     * returned user the current one.
     */
    public void signup(ReqSignup req, final UICallbackListener callbackListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        // Hashing happens in the caller's req object before conversion, the same rule as in
        // setPwd.
        req.password = EncryptUtil.makeMD5(req.password);
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_USR_SIGNIN,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            Log.d(TAG, aResponse.toString());

                            // The new user is stored and saved before the callback runs, so code
                            // in onSuccess already sees the logged-in state, and a restart
                            // restores it through init.
                            mUser = aResponse.user;
                            mMemoData.put(mUser);
                            mMemoData.save();

                            callbackListener.onSuccess(mUser);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fire-and-forget variant: the answer and any error are only logged and no caller is told the
     * outcome.
     */
    public void signinWifi(ReqSigninWifi req) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<RespWifiLogin> gsonRequest = new GsonRequest<RespWifiLogin>(
                Request.Method.POST,
                RequestURL.URL_WIFI_GET_WIFI,
                RespWifiLogin.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespWifiLogin>() {
                    @Override
                    public void onResponse(RespWifiLogin respWifiLogin) {
                        Log.d(TAG, respWifiLogin.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Reports three outcomes: an error field gives its errno and message; a result with succeed
     * false gives errno 0 and result.content as message; success delivers result.content.
     */
    public void signinWifi(ReqSigninWifi req, final UICallbackListener callbackListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<RespWifiLogin> gsonRequest = new GsonRequest<RespWifiLogin>(
                Request.Method.POST,
                RequestURL.URL_WIFI_GET_WIFI,
                RespWifiLogin.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespWifiLogin>() {
                    @Override
                    public void onResponse(RespWifiLogin respWifiLogin) {
                        if (null == respWifiLogin.error) {
                            if (respWifiLogin.result.succeed) {
                                callbackListener.onSuccess(respWifiLogin.result.content);
                            } else {
                                callbackListener.onFailure(0, respWifiLogin.result.content);
                            }
                        } else {
                            callbackListener.onFailure(respWifiLogin.error.errno, respWifiLogin.error.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Success is judged by respTime.code == 1 rather than by an error field; any other code fails
     * with errno 0 and codeMessage.
     */
    public void getWifiTime(ReqWifiBase req, final UICallbackListener callbackListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<RespWifiTime> gsonRequest = new GsonRequest<RespWifiTime>(
                Request.Method.POST,
                RequestURL.URL_WIFI_GET_VISIT_TIME,
                RespWifiTime.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespWifiTime>() {
                    @Override
                    public void onResponse(RespWifiTime respTime) {
                        // Note the opposite convention in signoffWifi, which treats code 0 as
                        // success.
                        if (1 == respTime.code) {
                            callbackListener.onSuccess(respTime);
                        } else {
                            callbackListener.onFailure(0, respTime.codeMessage);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Logs the device off the Wi-Fi portal, first fetching the portal IP through getInfor when it
     * is not known yet.
     */
    public void signoffWifi(ReqWifiBase req, final UICallbackListener callbackListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();

        if (null == wifiPortalIp) {
            // getInfor stores portal_ip in wifiPortalIp before calling this listener, so the check
            // below sees the fresh value.
            getInfor(new UICallbackListener() {
                @Override
                public void onSuccess(Object data) {
                    // The retry happens only after getInfor has set the IP, so the second call
                    // takes the else branch and the retry cannot repeat; if the IP is still null
                    // the caller gets -1 with the message "null".
                    if (null != wifiPortalIp) {
                        signoffWifi(req, callbackListener);
                    } else {
                        callbackListener.onFailure(-1, "null");
                    }
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    callbackListener.onFailure(errorEvent, message);
                }
            });
        } else {
            // The URL is built by plain concatenation; in the sourceURL value %26 and %3D are the
            // percent-encoded '&' and '=', while the req values are appended without encoding. For
            // wlanusermac M the tail begins "sourceURL=%26wlanusermac%3DM%26wlanuserip%3D...".
            String URL = "http://" + wifiPortalIp + "/portal/ContentLogin.do?method=offline&sourceURL=" +
                    "%26wlanusermac%3D" + req.wlanusermac +
                    "%26wlanuserip%3D" + req.wlanuserip +
                    "%26wlanacname%3D" + req.wlanacname;
            // The same req fields are also sent as form parameters besides appearing in the URL.
            Map<String, String> mapParams = ObjConvertion.objectToMap(req);

            GsonRequest<RespWifiTime> gsonRequest = new GsonRequest<RespWifiTime>(
                    Request.Method.POST,
                    URL,
                    RespWifiTime.class,
                    mapParams,
                    mapHeaders,
                    new Response.Listener<RespWifiTime>() {
                        @Override
                        public void onResponse(RespWifiTime respTime) {
                            // Here code 0 means success, unlike getWifiTime where it is 1.
                            if (0 == respTime.code) {
                                callbackListener.onSuccess(respTime);
                            } else {
                                callbackListener.onFailure(0, respTime.codeMessage);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.d(TAG, volleyError.toString());
                            ErrorMD eMd = ErrorHelper.parseError(volleyError);
                            callbackListener.onFailure(eMd.errno, eMd.message);
                        }
                    }
            );
            mNetEngine.addRequest(gsonRequest, req);
        }
    }

    /**
     * Signs the user out on the server and, only after the server confirms, clears the local user.
     */
    public void signout(ReqPhoneNum req, final UICallbackListener callbackListener) {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        Map<String, String> mapParams = ObjConvertion.objectToMap(req);

        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_USR_SIGNOUT,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            Log.d(TAG, aResponse.toString());

                            // Local state is reset only on a server success; on any failure the
                            // previous user stays logged in locally.
                            mUser = new UserMD();
                            mMemoData.put(mUser);
                            mMemoData.save();

                            callbackListener.onSuccess(aResponse);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fetches the station list with no parameters; req is used only as the tag handed to
     * NetEngine.
     */
    public void getStationList(ReqPhoneNum req, final UICallbackListener callbackListener) {
        Map<String, String> mapParams = new HashMap<String, String>();
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_GET_STATIONS,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            Log.d(TAG, aResponse.toString());
                            // Each imageUrl is rewritten through RequestURL.extendImgUrl before
                            // caching, so the cached list and the callback hold the same extended
                            // URLs.
                            for (StationMD md : aResponse.stations) {
                                md.imageUrl = RequestURL.extendImgUrl(md.imageUrl);
                            }
                            // Only put into MemoData, not saved; it reaches storage at the next
                            // save, for example from release.
                            mMemoData.put(aResponse.stations);
                            callbackListener.onSuccess(aResponse.stations);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fetches banners without parameters; req serves only as the tag.
     */
    public void getBannerList(ReqPhoneNum req, final UICallbackListener callbackListener) {
        Map<String, String> mapParams = new HashMap<String, String>();
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_BANNERS,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            Log.d(TAG, aResponse.toString());
                            for (BannerMD md : aResponse.banners) {
                                // Both the image and the page link pass through extendImgUrl, so
                                // the UI receives usable addresses for each.
                                md.imageUrl = RequestURL.extendImgUrl(md.imageUrl);
                                md.pageUrl = RequestURL.extendImgUrl(md.pageUrl);
                            }
                            // Cached like the station list, put but not saved.
                            mMemoData.put(aResponse.banners);
                            callbackListener.onSuccess(aResponse.banners);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Loads the app list and, as a side effect, refreshes the message list first.
     */
    public void getAppList(ReqGetApp req, final UICallbackListener callbackListener) {
        // getMsgList does nothing when no user is logged in, so this extra request costs nothing
        // for a logged-out user.
        getMsgList();

        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_GET_APP,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            // Image URLs are extended in place before the list is delivered; the
                            // app list is not cached.
                            for (AppMD md : aResponse.appList) {
                                md.imageUrl = RequestURL.extendImgUrl(md.imageUrl);
                            }
                            Log.d(TAG, aResponse.toString());
                            callbackListener.onSuccess(aResponse.appList);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fetches prize details for the current user, whose uid is written into req.userId without a
     * login check.
     */
    public void getPrizeList(ReqGetPrizeList req, final UICallbackListener callbackListener) {
        req.userId = "" + mUser.getData().getUid();
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_PRIZE_DETAIL,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            // Each imageUrl is extended before the list goes to the caller.
                            for (PrizeDetailMD md : aResponse.prizeDetail) {
                                md.imageUrl = RequestURL.extendImgUrl(md.imageUrl);
                            }
                            Log.d(TAG, aResponse.toString());
                            callbackListener.onSuccess(aResponse.prizeDetail);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Refreshes the cached messages in the background and has no callback; the result is visible
     * only through hasNewMsg and getMsgList(int).
     */
    public void getMsgList() {
        // 请求消息
        if (!isLoggedIn(false)) {
            return;
        }
        ReqBasic req = new ReqBasic();
        req.userId = "" + mUser.getData().getUid();
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_MSG,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        // A response is used only when it has no error and a non-null msgList;
                        // otherwise the old list and flag stay untouched.
                        if (null == aResponse.error && null != aResponse.msgList) {
                            Log.d(TAG, aResponse.toString());
                            // Ids of the current list are gathered first so each new message can
                            // be tested in constant time.
                            Set<Long> oldIds = new HashSet<Long>();
                            for (MessageMD md : mMsgList) {
                                oldIds.add(md.id);
                            }
                            // Example: old ids {1, 2}, new ids {2, 3}; id 3 is unseen, so the flag
                            // becomes true. If every id was already known the flag keeps its
                            // earlier value rather than being cleared.
                            for (MessageMD md : aResponse.msgList) {
                                if (!oldIds.contains(md.id)) {
                                    mHasNewMsg = true;
                                }
                            }
                            // The whole list is replaced, so messages missing from the response
                            // disappear from the cache.
                            mMsgList = aResponse.msgList;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Transport errors are only logged; the cached list and flag stay as they
                        // were.
                        Log.d(TAG, volleyError.toString());
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Sends feedback for the current user and reports aResponse.succeed on success.
     */
    public void sendFeedback(ReqFeedback req, final UICallbackListener callbackListener) {
        // Logged-out users fail locally with NEED_TO_LOGIN and no login screen is opened.
        if (!isLoggedIn(false)) {
            callbackListener.onFailure(ServerErrCode.NEED_TO_LOGIN, "请先登录然后再评论！");
            return;
        }
        req.userId = "" + mUser.getData().getUid();
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_COMMENT,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            Log.d(TAG, aResponse.toString());
                            callbackListener.onSuccess(aResponse.succeed);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fetches the invitation count and delivers aResponse.count.
     */
    public void getInvatationCount(ReqBasic req, final UICallbackListener callbackListener) {
        // When no user is logged in the method returns without calling the listener at all, so
        // callers get neither success nor failure.
        if (!isLoggedIn(false)) {
            return;
        }
        req.userId = "" + mUser.getData().getUid();
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_INVATATION_COUNT,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            Log.d(TAG, aResponse.toString());
                            callbackListener.onSuccess(aResponse.count);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Posts to the same address as getWifiTime but parses a GeneralResponse and delivers its count
     * field.
     */
    public void getWifiVisitTime(ReqVisitTime req, final UICallbackListener callbackListener) {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_WIFI_GET_VISIT_TIME,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        if (null == aResponse.error) {
                            Log.d(TAG, aResponse.toString());
                            callbackListener.onSuccess(aResponse.count);
                        } else {
                            ErrorMD err = aResponse.error;
                            callbackListener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        callbackListener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fire-and-forget notice with the current uid; the answer and errors are only logged.
     */
    public void sendAppDownNotice(ReqAppNotice req) {
        req.userId = "" + mUser.getData().getUid();
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_DOWNLOAD_NOTICE,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        Log.d(TAG, aResponse.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fire-and-forget notice with the current uid; nothing is reported back to a caller.
     */
    public void sendInvitationNotice(ReqInvitationNotice req) {
        req.userId = "" + mUser.getData().getUid();
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_DOWNLOAD_NOTICE,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        Log.d(TAG, aResponse.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fire-and-forget install notice that includes the Wi-Fi client data cached by getWifiDevice.
     */
    public void sendAppInstallNotice(ReqAppInstallNotice req) {
        // The device data comes from MemoData, so it exists only after getWifiDevice has answered
        // once or a saved copy was restored; without it the wlan fields keep whatever the caller
        // set.
        RespWifiDevice wifiDevice = mMemoData.get(RespWifiDevice.class);
        if (null != wifiDevice) {
            req.wlanacname = wifiDevice.data.wlanacname;
            req.wlanuserip = wifiDevice.data.wlanuserip;
            req.wlanusermac = wifiDevice.data.wlanusermac;
        }

        // The uid is added after the Wi-Fi fields, and objectToMap runs last so it sees every
        // field filled here.
        req.userId = "" + mUser.getData().getUid();
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_INSTALL_NOTICE,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse aResponse) {
                        Log.d(TAG, aResponse.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Fetches version data with no parameters; the whole VersionMD is delivered without checking
     * any error field.
     */
    public void getVersion(final UICallbackListener listener) {
        Map<String, String> mapParams = new HashMap<String, String>();
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<VersionMD> gsonRequest = new GsonRequest<VersionMD>(
                Request.Method.POST,
                RequestURL.URL_GET_VERSION,
                VersionMD.class,
                mapParams,
                mapHeaders,
                new Response.Listener<VersionMD>() {
                    @Override
                    public void onResponse(VersionMD response) {
                        Log.d(TAG, response.toString());
                        listener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, "getversion");
    }

    /**
     * Fetches information whose portal_ip becomes the shared wifiPortalIp; unlike the other calls,
     * the listener may be null.
     */
    public void getInfor(final UICallbackListener listener) {
        Map<String, String> mapParams = new HashMap<String, String>();
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_GET_INFOR,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse response) {
                        // Stored on every success, even when the response carries no portal_ip,
                        // which resets the field to null.
                        wifiPortalIp = response.portal_ip;
                        Log.d(TAG, response.toString());
                        if (null != listener) {
                            listener.onSuccess(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        if (null != listener) {
                            listener.onFailure(eMd.errno, eMd.message);
                        }
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, "getversion");
    }

    /**
     * Fetches Wi-Fi description data and delivers only the info field of the response.
     */
    public void getWifiInfo(final UICallbackListener listener) {
        Map<String, String> mapParams = new HashMap<String, String>();
        Map<String, String> mapHeaders = new HashMap<String, String>();
        GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(
                Request.Method.POST,
                RequestURL.URL_WIFI_GET_WIFI_INFO,
                GeneralResponse.class,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse response) {
                        if (null == response.error) {
                            Log.d(TAG, response.toString());
                            listener.onSuccess(response.info);
                        } else {
                            ErrorMD err = response.error;
                            listener.onFailure(err.errno, err.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, "getWifiDesc");
    }

    /**
     * Fetches the Wi-Fi device data, keeps it in a field and in MemoData, and delivers it.
     */
    public void getWifiDevice(final UICallbackListener listener) {
        ReqWifiDevice req = new ReqWifiDevice();
        // The current time in milliseconds is sent as timetag, so each call carries a different
        // value.
        req.timetag = System.currentTimeMillis();
        Map<String, String> mapParams = new HashMap<String, String>();
        Map<String, String> mapHeaders = new HashMap<String, String>();
        mapParams = ObjConvertion.objectToMap(req);
        // This call parses through GsonRequest2 rather than GsonRequest; the result is cached
        // without any error-field check.
        GsonRequest2<RespWifiDevice> gsonRequest = new GsonRequest2<RespWifiDevice>(
                Request.Method.POST,
                RequestURL.URL_GET_WIFI_DEVICE,
                RespWifiDevice.class,
                mapParams,
                mapHeaders,
                new Response.Listener<RespWifiDevice>() {
                    @Override
                    public void onResponse(RespWifiDevice response) {
                        mRespWifiDevice = response;
                        // Put but not saved; sendAppInstallNotice reads this cached copy.
                        mMemoData.put(mRespWifiDevice);
                        listener.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d(TAG, volleyError.toString());
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                }
        );
        mNetEngine.addRequest(gsonRequest, req);
    }

    /**
     * Asks for a Wi-Fi verification code; uid fills the {uid} placeholder of the address template,
     * so uid 42 turns "{uid}" into "42".
     */
    public void sendWiFiVerify(int uid, String mobile, final UICallbackListener<String> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        Map<String, String> mapParams = new HashMap<>();

        mapParams.put("mobile", mobile);

        Class type = GeneralResponse.class;
        final String mUrl = RequestURL.URL_WIFI_VERIFY.replace("{uid}", uid + "");
        GsonRequest<GeneralResponse> mgr = new GsonRequest<>(
                Request.Method.POST,
                mUrl,
                type,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse response) {
                        // bus_msg is delivered as success without looking at bus_code, so the
                        // caller must judge the message.
                        listener.onSuccess(response.bus_msg);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // When volleyError is null a fresh Exception is passed instead, so
                        // callMethodAndLine always gets a throwable to read the call site from.
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "sendWiFiVerify");
    }

    /**
     * Logs the device onto Wi-Fi with the SMS code, sending the address template filled with uid.
     */
    public void loginWiFi(int uid, String verify_code, final UICallbackListener<String> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        Map<String, String> mapParams = new HashMap<>();
        // The device_id sent below is the MAC address reported by WifiManager for the current
        // connection.
        WifiManager wifi_mgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_mgr.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();

        mapParams.put("sms_code", verify_code);
        mapParams.put("device_id", mac); // 设备id：MAC

        Class type = GeneralResponse.class;
        final String mUrl = RequestURL.URL_WIFI_LOGIN.replace("{uid}", uid + "");
        GsonRequest<GeneralResponse> mgr = new GsonRequest<>(
                Request.Method.POST,
                mUrl,
                type,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse response) {
                        // As in sendWiFiVerify, bus_msg is delivered whatever bus_code says.
                        listener.onSuccess(response.bus_msg);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "loginWiFi");
    }

    /**
     * Reads the user profile with a GET; the token travels as a header and no body parameters are
     * sent.
     */
    public void getUserInfo(int uid, String token, final UICallbackListener<UserInfoMD.DataBean.UserprofileBean> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        Class type = UserInfoMD.class;
        final String mUrl = RequestURL.URL_USER_INFO.replace("{uid}", uid + "");
        GsonRequest<UserInfoMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<UserInfoMD>() {
                    @Override
                    public void onResponse(UserInfoMD response) {
                        // Success requires both data and its userprofile to be present; a missing
                        // level leads to onFailure(-1, "null").
                        UserInfoMD.DataBean.UserprofileBean bean = null;
                        if (null != response.getData()) {
                            bean = response.getData().getUserprofile();
                        }

                        if (null != bean) {
                            listener.onSuccess(bean);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "userInfo");
    }

    /**
     * Saves profile fields from the caller's map with a POST to the same address as getUserInfo,
     * token in the header.
     */
    public void setUserInfo(int uid, String token, HashMap<String, String> mapParams, final UICallbackListener<String> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        Class type = UserInfoMD.class;
        final String mUrl = RequestURL.URL_USER_INFO.replace("{uid}", uid + "");
        GsonRequest<UserInfoMD> mgr = new GsonRequest<>(
                Request.Method.POST,
                mUrl,
                type,
                mapParams,
                mapHeaders,
                new Response.Listener<UserInfoMD>() {
                    @Override
                    public void onResponse(UserInfoMD response) {
                        // Success means a code equal to OPERATE_SUCCEED; the caller then gets a
                        // fixed confirmation text rather than server data.
                        if (null != response && response.getCode().equals(OPERATE_SUCCEED)) {
                            listener.onSuccess("修改成功");
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        // The caller's map doubles as the request tag.
        mNetEngine.addRequest(mgr, mapParams);
    }

    /**
     * Requests an SMS code for login by posting the mobile number.
     */
    public void sendLoginVerify(String mobile, final UICallbackListener<String> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        Map<String, String> mapParams = new HashMap<>();

        mapParams.put("mobile", mobile);

        Class type = GeneralResponse.class;
        final String mUrl = RequestURL.URL_USER_VERIFY_CODE;
        GsonRequest<GeneralResponse> mgr = new GsonRequest<>(
                Request.Method.POST,
                mUrl,
                type,
                mapParams,
                mapHeaders,
                new Response.Listener<GeneralResponse>() {
                    @Override
                    public void onResponse(GeneralResponse response) {
                        if (response.bus_code.equals("19000")) { //成功
                            listener.onSuccess(response.bus_msg);
                        } else {
                            // For any other bus_code, the code is parsed as an int and passed as
                            // errno together with bus_msg.
                            listener.onFailure(Integer.parseInt(response.bus_code), response.bus_msg);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "sendLoginVerify");
    }

    /**
     * Logs in with mobile number, SMS code and the Wi-Fi MAC as device id, storing the user when
     * the answer carries a valid uid.
     */
    public void userLogin(String mobile, String verify_code, final UICallbackListener<UserMD> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        Map<String, String> mapParams = new HashMap<>();
        WifiManager wifi_mgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_mgr.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();

        mapParams.put("mobile", mobile); //手机号
        mapParams.put("sms_code", verify_code); //手机验证码
        mapParams.put("device_id", mac); // 设备id：MAC

        String url = RequestURL.URL_USER_LOGIN;
        GsonRequest<UserMD> mgr = new GsonRequest<>(
                Request.Method.POST,
                url,
                UserMD.class,
                mapParams,
                mapHeaders,
                new Response.Listener<UserMD>() {
                    @Override
                    public void onResponse(UserMD response) {
                        if (null != response) {
                            // Only a user with data and a uid other than -1 is saved through
                            // setUser, which also persists it.
                            if (null != response.getData() && -1 != response.getData().getUid()) {
                                setUser(response);
                            }
                            // onSuccess is called for any non-null response, even when no user was
                            // saved, so the caller must check the uid itself.
                            listener.onSuccess(response);
                        } else {
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Here the error text is taken from volleyError directly, and the logged
                        // call site comes from a new Exception.
                        Log.e(DataEngine.class.getSimpleName(), volleyError.toString() + "\n" + Utils.callMethodAndLine(new Exception()));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "userLogin");
    }

    /**
     * Fetches the waiting-site list with a GET and no parameters; a missing data part or list
     * leads to onFailure(-1, "null").
     */
    public void getWaitSite(final UICallbackListener<List<WaitSiteMD.DataBean.StationWaitingsBean>> listener) {
        Class type = WaitSiteMD.class;
        Map<String, String> mapHeaders = new HashMap<>();
        final String mUrl = RequestURL.URL_WAIT_SITE;
        GsonRequest<WaitSiteMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<WaitSiteMD>() {
                    @Override
                    public void onResponse(WaitSiteMD response) {
                        List<WaitSiteMD.DataBean.StationWaitingsBean> beanList = null;

                        if (null != response && null != response.getData()) {
                            beanList = response.getData().getStation_waitings();
                        }
                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "getWaitSite");
    }

    /**
     * train replaces the {station_code} placeholder and mapParams becomes the query string through
     * addParams; with train "X" and {date=D} the address ends ".../X...?date=D" as far as the
     * template allows.
     */
    public void getWaitInfo(String train, HashMap<String, String> mapParams, final UICallbackListener<List<WaitInfoMD.DataBean.WaitingsBean>> listener) {
        Class type = WaitInfoMD.class;
        Map<String, String> mapHeaders = new HashMap<>();
        final String mUrl = RequestURL.URL_WAIT_INFO.replace("{station_code}", train) + addParams(mapParams);
        GsonRequest<WaitInfoMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<WaitInfoMD>() {
                    @Override
                    public void onResponse(WaitInfoMD response) {
                        List<WaitInfoMD.DataBean.WaitingsBean> beanList = null;
                        // Success requires data and its waitings list to be non-null.
                        if (null != response.getData()) {
                            beanList = response.getData().getWaitings();
                        }
                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        // The same map that built the query string is used as the tag.
        mNetEngine.addRequest(mgr, mapParams);
    }

    /**
     * Fetches the city station list with a GET; success needs data and its stations list.
     */
    public void getCityList(final UICallbackListener<List<CityMD.DataBean.StationsBean>> listener) {
        Class type = CityMD.class;
        Map<String, String> mapHeaders = new HashMap<>();
        final String mUrl = RequestURL.URL_CITY_LIST;
        GsonRequest<CityMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<CityMD>() {
                    @Override
                    public void onResponse(CityMD response) {
                        List<CityMD.DataBean.StationsBean> beanList = null;
                        if (null != response.getData()) {
                            beanList = response.getData().getStations();
                        }
                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "cityList");
    }

    /**
     * Fetches the stops of a train; train_no fills {train_no} and the token goes in a header.
     */
    public void getStayInfo(String token, String train_no, final UICallbackListener<List<StayMD.DataBean.StayStationsBean>> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        Class type = StayMD.class;
        final String mUrl = RequestURL.URL_STAY_INFO.replace("{train_no}", train_no);
        GsonRequest<StayMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<StayMD>() {
                    @Override
                    public void onResponse(StayMD response) {
                        List<StayMD.DataBean.StayStationsBean> beanList = null;
                        // A null data part or stay_stations list is reported as onFailure(-1,
                        // "null").
                        if (null != response.getData()) {
                            beanList = response.getData().getStay_stations();
                        }
                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "getStayInfo");
    }

    /**
     * Fetches remaining tickets; every map entry becomes a query parameter through addParams, and
     * the full address is logged before sending.
     */
    public void getSurplusTicket(HashMap<String, String> mapParams, final UICallbackListener<List<SurplusTicketMD.DataBean.TicketsBean>> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        final String mUrl = RequestURL.URL_SURPLUS_TICKET + addParams(mapParams);
        String url = mUrl;
        Log.d(DataEngine.class.getSimpleName(), Utils.callMethodAndLine(new Exception()) + url);
        GsonRequest<SurplusTicketMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                url,
                SurplusTicketMD.class,
                null,
                mapHeaders,
                new Response.Listener<SurplusTicketMD>() {
                    @Override
                    public void onResponse(SurplusTicketMD response) {
                        List<SurplusTicketMD.DataBean.TicketsBean> beanList = null;
                        // Success requires data and its tickets list.
                        if (null != response.getData()) {
                            beanList = response.getData().getTickets();
                        }
                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, mapParams);
    }

    /**
     * Fetches seats for one ticket; the response is parsed as SurplusTicketMD and the seats list
     * is read from its single ticket.
     */
    public void selectSeat(HashMap<String, String> mapParams, final UICallbackListener<List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean>> listener) {
        Class type = SurplusTicketMD.class;
        Map<String, String> mapHeaders = new HashMap<>();
        final String mUrl = RequestURL.URL_SELECT_SEAT + addParams(mapParams);
        GsonRequest<SurplusTicketMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<SurplusTicketMD>() {
                    @Override
                    public void onResponse(SurplusTicketMD response) {
                        List<SurplusTicketMD.DataBean.TicketsBean.SeatsBean> beanList = null;
                        if (null != response.getData()) {
                            // Success requires the seats list reached through data and
                            // getTicket().
                            beanList = response.getData().getTicket().getSeats();
                        }
                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, mapParams);
    }

    /**
     * @param uid      操作人uid
     * @param token    token
     * @param method   请求方式  GET获取、PUT修改、DELETE删除、POST添加
     * @param mapParam 参数封装
     * @param listener 回调
     */
    public void operatePassenger(int uid, String token, int method, HashMap<String, String> mapParam, final UICallbackListener listener) {
        // The token is sent as a header for every method.
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        // uid fills the {uid} placeholder of the passenger address.
        String url = RequestURL.URL_PASSENGER.replace("{uid}", uid + "");

        if (null != mapParam) {
            // uid is also added to the caller's map, which changes that map for the caller too.
            mapParam.put("uid", uid + "");
        }

        // For GET the map's "url" entry is appended to the address as is, so it must already hold
        // any path or query text; e.g. "?page=1" gives ".../passengers?page=1" if the template
        // ends that way.
        if (method == Request.Method.GET && null != mapParam) {
            url += mapParam.get("url");
        }

        // For DELETE and PUT the record id is appended as a path segment: id "7" gives the address
        // followed by "/7".
        if (method == Request.Method.DELETE || method == Request.Method.PUT) {
            if (null != mapParam) {
                url += "/" + mapParam.get("id");
            }
        }

        Class type = PassengerInfoMD.class;
        final String mUrl = url;
        GsonRequest<PassengerInfoMD> mgr = new GsonRequest<PassengerInfoMD>(
                method,
                url,
                type,
                mapParam,
                mapHeaders,
                new Response.Listener<PassengerInfoMD>() {
                    @Override
                    public void onResponse(PassengerInfoMD response) {
                        // A POST answers with one passenger, which is delivered as a single
                        // object.
                        if (method == Request.Method.POST) {
                            if (null != response && null != response.getData()) {
                                listener.onSuccess(response.getData().getPassenger());
                            } else {
                                Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                                listener.onFailure(-1, "null");
                            }
                        } else {
                            List<PassengerInfoMD.DataBean.PassengersBean> beanList = null;
                            if (null != response.getData()) {
                                beanList = response.getData().getPassengers();
                            }
                            // Other methods deliver the passenger list; a success code alone is
                            // also accepted, so a DELETE or PUT answer without passengers calls
                            // onSuccess(null).
                            if (null != beanList || response.getCode().equals(QUERY_SUCCEED) || response.getCode().equals(OPERATE_SUCCEED)) {
                                listener.onSuccess(beanList);
                            } else {
                                Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                                listener.onFailure(-1, "null");
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        // The parameter map, now including uid, is the tag.
        mNetEngine.addRequest(mgr, mapParam);
    }

    /**
     * Fetches the insurance options with the token header; success needs data and its insurances
     * list.
     */
    public void getInsuranceList(String token, final UICallbackListener<List<InsureSelectMD.DataBean.InsurancesBean>> listener) {
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        Class type = InsureSelectMD.class;
        final String mUrl = RequestURL.URL_INSURANCE_INFO;
        GsonRequest<InsureSelectMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<InsureSelectMD>() {
                    @Override
                    public void onResponse(InsureSelectMD response) {
                        List<InsureSelectMD.DataBean.InsurancesBean> beanList = null;
                        if (null != response && null != response.getData()) {
                            beanList = response.getData().getInsurances();
                        }

                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "getInsuranceList");
    }

    /**
     * 获取订单列表
     *
     * @param page     页面索引
     * @param uid      用户id
     * @param token    token
     * @param listener 回调
     */
    public void getMyOrderList(int page, int uid, String token, final UICallbackListener<MyOrderListMD.DataBean> listener) {
        // The token header is set and page_num is the only query parameter.
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        HashMap<String, String> mapParams = new HashMap<>();
        mapHeaders.put("token", token);
        mapParams.put("page_num", page + "");

        Class type = MyOrderListMD.class;
        // uid fills {uid} and addParams adds the query: page 2 gives the filled address followed
        // by "?page_num=2".
        final String mUrl = RequestURL.URL_MY_ORDER_LIST.replace("{uid}", uid + "") + addParams(mapParams);
        GsonRequest<MyOrderListMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<MyOrderListMD>() {
                    @Override
                    public void onResponse(MyOrderListMD response) {
                        MyOrderListMD.DataBean beanList = null;
                        // The whole data part is delivered; only a missing response or data part
                        // counts as failure.
                        if (null != response) {
                            beanList = response.getData();
                        }
                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "getMyOrderList");
    }

    /**
     * 获取订单信息
     *
     * @param order_id  订单编号
     * @param token     token
     * @param listener  回调
     */
    public void getMyOrderInfo(String order_id, String token, final UICallbackListener<MyOrderInfoMD.DataBean> listener) {
        // Fetches one order; order_id fills {order_id} and the token goes in a header.
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);

        Class type = MyOrderInfoMD.class;
        final String mUrl = RequestURL.URL_MY_ORDER_INFO.replace("{order_id}", order_id + "");
        GsonRequest<MyOrderInfoMD> mgr = new GsonRequest<>(
                Request.Method.GET,
                mUrl,
                type,
                null,
                mapHeaders,
                new Response.Listener<MyOrderInfoMD>() {
                    @Override
                    public void onResponse(MyOrderInfoMD response) {
                        // The data part is delivered whole; a missing one leads to onFailure(-1,
                        // "null").
                        MyOrderInfoMD.DataBean beanList = null;
                        if (null != response) {
                            beanList = response.getData();
                        }
                        if (null != beanList) {
                            listener.onSuccess(beanList);
                        } else {
                            Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                            listener.onFailure(-1, "null");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                        ErrorMD eMd = ErrorHelper.parseError(volleyError);
                        listener.onFailure(eMd.errno, eMd.message);
                    }
                });
        mNetEngine.addRequest(mgr, "getMyOrderList");
    }

    /**
     * 提交订单
     *
     * @param uid      用户id
     * @param token    token
     * @param params   封装请求参数
     * @param listener 回调
     */
    public void submitOrderInfo(int uid, String token, HashMap<String, Object> params, final UICallbackListener<String> listener) {
        // Submits an order as a JSON body and delivers the new order number.
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        String url = RequestURL.URL_SUBMIT_ORDER;
        final String mUrl = url;

        // uid is added as a string to the caller's map before the JSON is built, so the caller's
        // map changes as well.
        params.put("uid", uid + "");

        JSONObject json = new JSONObject(params);
        // This JsonObjectRequest constructor takes no method; Volley uses POST because the JSON
        // body is not null.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String order = "";
                // Without a data object the call fails at once; optString returns an empty string
                // for a missing order_no, which also leads to failure.
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    order = data.optString("order_no");
                } else {
                    Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                    listener.onFailure(-1, "null");
                    return;
                }
                if (!TextUtils.isEmpty(order)) {
                    listener.onSuccess(order);
                } else {
                    Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                    listener.onFailure(-1, "null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                ErrorMD eMd = ErrorHelper.parseError(volleyError);
                listener.onFailure(eMd.errno, eMd.message);
            }
        }) {
            // JsonObjectRequest takes no header map, so getHeaders is overridden to send the
            // token.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mapHeaders;
            }
        };

        mNetEngine.addRequest(jsonObjectRequest, params);
    }

    /**
     * 订单退款
     *
     * @param uid      用户id
     * @param token    token
     * @param orderNo  订单编号
     * @param ids      子订单列表
     * @param listener 回调
     */
    public void orderRefund(int uid, String token, final String orderNo, List<String> ids, final UICallbackListener<JSONObject> listener) {
        // Requests a refund for sub-orders of one order and hands back the raw JSON answer.
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        Map<String, Object> params = new HashMap<>();
        String url = RequestURL.URL_ORDER_REFUND;
        final String mUrl = url;

        // uid is put as a number here, unlike the string used in submitOrderInfo and payOrder.
        params.put("uid", uid);
        params.put("order_no", orderNo);
        // JSONObject's map constructor wraps the list of ids, so it is sent as a JSON array.
        params.put("train_order_ids", ids);

        JSONObject json = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // Any non-null JSON counts as success; the caller reads the outcome from the
                // object.
                if (json != null) {
                    listener.onSuccess(json);
                } else {
                    Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                    listener.onFailure(-1, "null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                ErrorMD eMd = ErrorHelper.parseError(volleyError);
                listener.onFailure(eMd.errno, eMd.message);
            }
        }) {
            // Headers come from this override because the JSON request has no header argument.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mapHeaders;
            }
        };

        mNetEngine.addRequest(jsonObjectRequest, params);
    }

    /**
     * 支付订单
     *
     * @param order_no 订单号
     */
    public void payOrder(String way, String order_no, int uid, String token, final UICallbackListener<JSONObject> listener) {
        // Starts payment of an order; way and order_no fill the {way} and {order_no} placeholders
        // of the address.
        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("token", token);
        Map<String, String> params = new HashMap<>();
        String url = RequestURL.URL_PAY_ORDER.replace("{way}", way).replace("{order_no}", order_no);
        final String mUrl = url;

        params.put("uid", uid + "");

        // The body is {"uid": "<uid>"} with uid as a string.
        JSONObject json = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // As in orderRefund, the raw answer is passed on and the caller interprets it.
                if (json != null) {
                    listener.onSuccess(json);
                } else {
                    Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(new Exception()));
                    listener.onFailure(-1, "null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(DataEngine.class.getSimpleName(), mUrl + "\n" + Utils.callMethodAndLine(null == volleyError ? new Exception() : volleyError));
                ErrorMD eMd = ErrorHelper.parseError(volleyError);
                listener.onFailure(eMd.errno, eMd.message);
            }
        }) {
            // Sends the token header, as the JSON request has no header parameter.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return mapHeaders;
            }
        };

        mNetEngine.addRequest(jsonObjectRequest, params);
    }

    /**
     * Returns at once because isTest is false; the block below runs only when that local flag is
     * changed.
     */
    public void test() {
        boolean isTest = false;
        if (!isTest) {
            return;
        }

        {
            // Uses its own new RequestQueue instead of NetEngine.
            RequestQueue request = Volley.newRequestQueue(mContext);
            HashMap<String, Object> parms = new HashMap<>();
            parms.put("uid", 0);
            parms.put("date", "2016-09-01");
            parms.put("itemValueParams", getUserInfo());
            JSONObject jsonParams = new JSONObject(parms);

            final String url = "http://203.0.113.30:3002/api/v1/pregnant/check";
            Log.d("DataEngine", url + "\n请求参数:\n" + jsonParams + "\n" + Utils.callMethodAndLine(new Exception()));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("DataEngineTest", url + "\n" + response + "\n" + Utils.callMethodAndLine(new Exception()));
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("DataEngineTest", error.toString() + "\n" + Utils.callMethodAndLine(new Exception()));
                        }
                    }
            );
            request.add(jsonObjectRequest);
        }
    }

    /**
     * Builds a list holding one map with "code" and "value" keys; test() sends it as
     * itemValueParams.
     */
    public List<Map<String, String>> getUserInfo() {
        List<Map<String, String>> info = new ArrayList<>();
        Map<String, String> map;
        {
            map = new HashMap<>();
            map.put("code", "weight");
            map.put("value", "50.2kg");
            info.add(map);
        }

        return info;
    }

    /**
     * Only sets the flag; no handler in this class calls it.
     */
    public void setTokenError(boolean isError) {
        isTokenError = isError;
    }

    public boolean isTokenError() {
        return isTokenError;
    }

    /**
     * TextUtils.isEmpty also accepts null, so a missing code counts as a token error, as do
     * TOKEN_ERROR and TOKEN_NULL; any other code, such as QUERY_SUCCEED, gives false.
     */
    private boolean isTokenError(String respCode) {
        return TextUtils.isEmpty(respCode) || respCode.equals(TOKEN_ERROR) || respCode.equals(TOKEN_NULL);
    }

    /**
     * 参数拼接
     */
    private String addParams(HashMap<String, String> mapParams) {
        // Builds a query string to append to an address that has no query yet; an empty map yields
        // "" so the address is unchanged.
        String params = "";
        if (!mapParams.isEmpty()) {
            int i = 0;
            for (Map.Entry<String, String> enrty : mapParams.entrySet()) {
                // The first entry gets '?' and later ones '&'; values are encoded with Uri.encode
                // but keys are used as given. Example {page_num=2, day=a b} gives
                // "?page_num=2&day=a%20b", though the order follows HashMap iteration and is not
                // fixed.
                if (i == 0) {
                    params += "?" + enrty.getKey() + "=" + Uri.encode(enrty.getValue());
                } else {
                    params += "&" + enrty.getKey() + "=" + Uri.encode(enrty.getValue());
                }
                i++;
            }
        }
        return params;
    }


}
