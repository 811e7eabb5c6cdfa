/*
 * Shows a remaining online-time countdown and a start/stop toggle, and keeps it in step with
 * WiFiService through broadcasts. initView registers a receiver for the updateUI action, builds a
 * UTC HH:mm:ss formatter and then calls initTime. initTime either takes over a running session,
 * using the duration from the launching intent, or parses the displayed time and starts
 * WiFiService with it. The toggle sends startTime or finishTime broadcasts, and onDestroy
 * unregisters the receiver and broadcasts exitWifi. The remaining private methods send sign-in,
 * sign-off and time requests through the app's data engine using the device info held in
 * mWifiDevice.
 */
package com.quanenia.tlgj.Activity.User.Wifi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Service.WiFiService;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.NetRequest.ReqSigninWifi;
import com.dorsatec.model.business.NetRequest.ReqWifiBase;
import com.dorsatec.model.business.NetResp.RespWifiDevice;
import com.dorsatec.model.business.NetResp.RespWifiTime;
import com.dorsatec.model.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class WiFiManageActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.tvInstrution)
    TextView tvInstrution;
    @Bind(R.id.imgDown)
    ImageView imgDown;
    @Bind(R.id.tvRemainTime)
    TextView tvRemainTime;
    @Bind(R.id.tvStopWifi)
    TextView tvStopWifi;
    /**
     * Registered in initReceiver and unregistered in onDestroy, so each registration has a
     * matching release.
     */
    private WiFiBroadCaseReceiver wifiReceiver;
    private long duration;
    /**
     * Starts true, so the first click on the instruction row hides the text and shows the
     * right-pointing arrow.
     */
    private boolean instructionClicked = true;
    /**
     * Set by initStopUI from the network result, or from the data engine's memo when the request
     * fails, and read by stopWifi and startWifi.
     */
    private RespWifiDevice mWifiDevice = null;
    private SimpleDateFormat sdf;
    private Calendar timeCal;
    /**
     * Chooses which broadcast the toggle sends next: true means a session is running, so the next
     * click sends finishTime.
     */
    private boolean isWifilogged = false;
    private Intent serviceIntent;


    @Override
    protected int getCotentView() {
        return R.layout.activity_wifi_manage;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("上网管理");
        // The receiver is registered before sdf exists, but onReceive runs on the main thread only
        // after initView returns, so sdf is set by then.
        initReceiver();
        initData();
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanenia.tlgj.updateUI");
        wifiReceiver = new WiFiBroadCaseReceiver();
        this.registerReceiver(wifiReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitWifi is sent whenever this activity is destroyed, whether or not it started the
        // service itself.
        this.unregisterReceiver(wifiReceiver);
        this.sendBroadcast(new Intent("com.quanenia.tlgj.exitWifi"));
    }

    class WiFiBroadCaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.quanenia.tlgj.updateUI":
                    // A missing extra gives 0, which is shown as 00:00:00.
                    duration = intent.getLongExtra("duration", 0);
                    // duration is formatted as "HH:mm:ss" in UTC, as the service formats it.
                    Utils.setControlText(tvRemainTime, sdf.format(duration), "");
                    break;
            }
        }
    }

    private void initData() {
        // With UTC, a duration in milliseconds formats as elapsed time. Under a local zone such as
        // UTC+8, 5,400,000 would show as 09:30:00 instead of 01:30:00.
        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        initTime();
    }

    private void initTime() {
        // Takes over the running session when the launching intent sets isRun or when
        // ActivityManager lists WiFiService, and shows the intent's duration.
        if (getIntent().getBooleanExtra("isRun",false) || isServiceWork()){
            isWifilogged = true;
            tvStopWifi.setText("停止上网");
            Utils.setControlText(tvRemainTime, sdf.format(getIntent().getLongExtra("duration",0)), "");
        }else{
            // Expects the displayed text to be three colon-separated integers, in the order hours,
            // minutes, seconds.
            String[] time = tvRemainTime.getText().toString().split(":");
            timeCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Resetting to epoch 0 makes the result depend only on the three fields set below.
            timeCal.setTimeInMillis(0);
            timeCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            timeCal.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            timeCal.set(Calendar.SECOND, Integer.parseInt(time[2]));
            // The parsed time as a length in milliseconds. For example, "01:30:00" gives
            // 5,400,000.
            duration = timeCal.getTimeInMillis();
            // isWifilogged stays false on this path, so the first toggle click sends startTime.
            serviceIntent = new Intent(this, WiFiService.class);
            serviceIntent.putExtra("duration", duration);
            startService(serviceIntent);
        }
    }

    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.layout_network_task)
    public void goToAppShop(View v) {
        // Returns RESULT_OK to the caller, while the back row finishes with the default
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    @OnClick(R.id.layout_network_instr)
    public void onInstructionClick(View v) {
        instructionClicked = !instructionClicked;
        if (instructionClicked) {
            tvInstrution.setVisibility(View.VISIBLE);
            imgDown.setImageResource(R.mipmap.ic_to_down);
        } else {
            tvInstrution.setVisibility(View.GONE);
            imgDown.setImageResource(R.mipmap.ic_to_right);
        }
    }

    @OnClick(R.id.tvStopWifi)
    public void manageWifi() {
        // The label and the flag change at once, without waiting for any reply from the service.
        if (isWifilogged) {
            this.sendBroadcast(new Intent("com.quanenia.tlgj.finishTime"));
            tvStopWifi.setText("开始上网");
            isWifilogged =false;
        } else {
            this.sendBroadcast(new Intent("com.quanenia.tlgj.startTime"));
            tvStopWifi.setText("停止上网");
            isWifilogged = true;
        }
    }

    private void stopWifi() {
        RespWifiDevice device = mWifiDevice;
        // The request copies the three wlan fields from mWifiDevice. On success the dialog closes
        // and the activity finishes, and on failure the message is shown and the activity stays
        // open.
        showLoadingDialog("正在退出WiFi...");
        ReqWifiBase req = new ReqWifiBase();
        req.wlanacname = device.data.wlanacname;
        req.wlanuserip = device.data.wlanuserip;
        req.wlanusermac = device.data.wlanusermac;
        MyApp.getmDataEngine().signoffWifi(req, new UICallbackListener<RespWifiTime>() {

            @Override
            public void onSuccess(RespWifiTime data) {
                Toast.makeText(getApplicationContext(), "您已经退出了高铁WiFi", Toast.LENGTH_LONG).show();
                dismissLoadingDialog();
                WiFiManageActivity.this.finish();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                dismissLoadingDialog();
            }
        });
    }

    private void startWifi() {
        RespWifiDevice.DeviceEntity entity = mWifiDevice.data;
        showLoadingDialog("正在登录WiFi...");
        ReqSigninWifi req = new ReqSigninWifi();
        req.code = "1234";
        req.wlanacname = entity.wlanacname;
        req.wlanuserip = entity.wlanuserip;
        req.wlanusermac = entity.wlanusermac;
        MyApp.getmDataEngine().signinWifi(req, new UICallbackListener() {

            @Override
            public void onSuccess(Object data) {
                // Any exception from closing the dialog or showing the toast is logged at debug
                // level instead of leaving the callback.
                try {
                    dismissLoadingDialog();
                    Toast.makeText(getApplicationContext(), "您已成功登录WiFi！", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.d(WiFiManageActivity.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                try {
                    dismissLoadingDialog();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.d(WiFiManageActivity.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }

        });
    }

    private void getWifiTime() {
        // Uses only the device cached in the data engine's memo, and sends no request when nothing
        // is cached.
        RespWifiDevice device = MyApp.getmDataEngine().getMemo().get(RespWifiDevice.class);
        if (device != null) {
            RespWifiDevice.DeviceEntity entity = device.data;
            ReqWifiBase req = new ReqWifiBase();
            req.wlanacname = entity.wlanacname;
            req.wlanuserip = entity.wlanuserip;
            req.wlanusermac = entity.wlanusermac;
            MyApp.getmDataEngine().getWifiTime(req, new UICallbackListener<RespWifiTime>() {
                @Override
                public void onSuccess(RespWifiTime data) {
                    String display;
                    // -1 shows the free-access label, and any other value replaces the HH:mm:ss
                    // display with the raw number.
                    if (data.visitTimeDay == -1)
                        display = "免费上网";
                    else
                        display = Long.toString(data.visitTimeDay);
                    tvRemainTime.setText(display);
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    Log.d(WiFiManageActivity.class.getName(), message);
                }
            });
        }
    }

    private void initStopUI() {
        MyApp.getmDataEngine().getWifiDevice(new UICallbackListener() {

            @Override
            public void onSuccess(Object data) {
                RespWifiDevice entity = (RespWifiDevice) data;
                mWifiDevice = entity;
                // A null result leaves mWifiDevice null and does not change the button.
                if (entity != null) {
                    tvStopWifi.setVisibility(View.VISIBLE);
                    // A result of 0 means the device is logged in, and the button text is set to
                    // match.
                    isWifilogged = (entity.result == 0);
                    if (isWifilogged) {
                        tvStopWifi.setText("断开上网");
                    } else {
                        tvStopWifi.setText("开始上网");
                    }
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Log.d(WiFiManageActivity.class.getName(), message);
                mWifiDevice = MyApp.getmDataEngine().getMemo().get(RespWifiDevice.class);
            }
        });
    }

    public boolean isServiceWork() {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are returned, so a WiFiService beyond that list is not
        // found.
        List<ActivityManager.RunningServiceInfo> myList = myManager.getRunningServices(30);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            // The match needs the application package name plus ".Service.WiFiService" to equal
            // WiFiService's class name, which holds when the package is com.quanenia.tlgj.
            if (mName.equals(getPackageName()+".Service.WiFiService")) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}
