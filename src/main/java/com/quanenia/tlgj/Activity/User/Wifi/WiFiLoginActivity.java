/*
 * Logs the device into a Wi-Fi network with a phone number and a verification code requested for
 * that number. initView sets the texts and input types, hides the Wi-Fi description while the soft
 * keyboard is shown, prepares the countdown and fetches the description text. A successful code
 * request starts a Timer task that posts a message each second to a Handler, which counts down on
 * the code button and re-enables it at zero. onOK sends the number and code with access-point
 * fields from the "WiFiDevice" extra, and its success dialog closes the screen.
 */
package com.quanenia.tlgj.Activity.User.Wifi;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Activity.View.RelativeLayoutView;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.NetRequest.ReqPhoneNum;
import com.dorsatec.model.business.NetRequest.ReqSigninWifi;
import com.dorsatec.model.business.NetResp.RespSucc;
import com.dorsatec.model.business.NetResp.RespWifiDevice;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Wi-Fi登录界面
 */
public class WiFiLoginActivity extends BaseL2Activity {
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.btnGetPhoneCode)
    Button btnGetPhoneCode;
    @Bind(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @Bind(R.id.tvPhoneCode)
    TextView tvPhoneCode;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvDescription)
    TextView tvDescription;
    @Bind(R.id.tvOk)
    Button btnOk;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.tvWifiDesc)
    TextView tvWifiDesc;
    @Bind(R.id.mRelativeLayoutView)
    RelativeLayoutView mRelativeLayoutView;
    @Bind(R.id.layoutFather)
    RelativeLayout layoutFather;


    /**
     * This is the message what value the Handler acts on; it ignores any other value.
     */
    private final int DISPLAY_COUNT_DOWN = 10;          //倒计时消息标识
    /**
     * Seconds left before the code button is usable again; it is set in the request callback and
     * read and lowered in displayCountDown.
     */
    private volatile int mTimerCountDown = 0;
    private Handler mHander;                             //倒计时消息处理
    /**
     * Replaced with a new Timer on each successful code request, because a cancelled Timer cannot
     * schedule again; onDestroy cancels whichever one is current.
     */
    private Timer mTimer = new Timer();                 //用于执行倒计时任务
    /**
     * initTimer rebuilds this before each schedule, because a TimerTask that has already been
     * scheduled cannot be scheduled again.
     */
    private TimerTask taskCountDown;
    @Override
    protected int getCotentView() {
        return R.layout.activity_wifi_login;
    }

    @Override
    protected void initView() {
        layoutFather.setFocusable(true);
        layoutFather.setFocusableInTouchMode(true);
        tvHeaderTitle.setText("Wi-Fi上网");
        tvTitle.setText("登录Wi-Fi");
        tvDescription.setVisibility(View.GONE);
        tvPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        tvPhoneNum.setCursorVisible(true);
        tvPhoneCode.setInputType(InputType.TYPE_CLASS_PHONE);
        tvPhoneCode.setFocusableInTouchMode(true);
        // Only the hide and show states change the description's visibility; any other state
        // leaves it as it is.
        mRelativeLayoutView.setKeyBordStateListener(new RelativeLayoutView.KeyBordStateListener() {
            @Override
            public void stateChange(int state) {
                switch (state) {
                    case RelativeLayoutView.KEYBORD_HIDE:
                        tvWifiDesc.setVisibility(View.VISIBLE);
                        break;
                    case RelativeLayoutView.KEYBORD_SHOW:
                        tvWifiDesc.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Runs here so that mHander and taskCountDown exist before any code request. The Handler
        // binds to the looper of the thread running initView.
        initTimer();
        getWifiInfo();
    }

    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the current Timer stops any countdown, so no further messages are posted
        // after the activity is destroyed.
        mTimer.cancel();
    }

    @OnClick(R.id.tvOk)
    public void onOK() {
        // getParcelableExtra returns null when the extra is missing, and then reading device.data
        // throws, so this screen needs a "WiFiDevice" extra in its intent.
        RespWifiDevice device = getIntent().getParcelableExtra("WiFiDevice");
        RespWifiDevice.DeviceEntity entity = device.data;

        showLoadingDialog("正在登录中");
        ReqSigninWifi req = new ReqSigninWifi();
        // The number and code are sent exactly as typed.
        req.mobile = tvPhoneNum.getText().toString();
        req.code = tvPhoneCode.getText().toString();
        req.wlanacname = entity.wlanacname;
        req.wlanuserip = entity.wlanuserip;
        req.wlanusermac = entity.wlanusermac;
        // The listener is raw, so data arrives as an Object and its toString becomes the text in
        // the success dialog.
        MyApp.getmDataEngine().signinWifi(req, new UICallbackListener() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                showLoginSucc(data.toString());
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.btnCancel)
    public void onCancel() {
        finish();
    }

    @OnClick(R.id.btnGetPhoneCode)
    public void onGetPhoneCode() {
        ReqPhoneNum req = new ReqPhoneNum();
        // Disabling clicks before the request stops a second request while one is pending. Only
        // onFailure or the countdown reaching zero makes the button clickable again.
        btnGetPhoneCode.setClickable(false);
        req.mobile = tvPhoneNum.getText().toString();
        MyApp.getmDataEngine().getWifiCode(req, new UICallbackListener<RespSucc>() {
            @Override
            public void onSuccess(RespSucc data) {
                // Worked trace: the count starts at 59, and the first tick, fired at once, lowers
                // it to 58 and shows "58秒". After 59 ticks the label reads "0秒", and the 60th
                // tick, about 59 seconds after the first, cancels the Timer and restores the
                // label.
                mTimerCountDown = 59;
                // 取消后的Timer和已执行过的TimerTask不能再次调度，每次重新创建
                mTimer.cancel();
                mTimer = new Timer();
                initTimer();
                // The task runs at once and then every 1000 ms on the Timer's own thread. It only
                // posts a message, so the button is changed on the Handler's thread.
                mTimer.schedule(taskCountDown, 0, 1000);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // Re-enabling here lets the user retry immediately; no countdown starts on
                // failure.
                btnGetPhoneCode.setClickable(true);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取Wi-Fi描述信息
     */
    private void getWifiInfo() {
        // On failure the description keeps whatever text the layout gave it.
        MyApp.getmDataEngine().getWifiInfo(new UICallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                tvWifiDesc.setText(data);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
            }
        });
    }

    /**
     * 显示登入成功界面
     */
    private void showLoginSucc(String content) {
        // Tapping outside dismisses only the dialog and leaves the login screen open. The OK area
        // dismisses the dialog and then finishes the activity.
        final Dialog dialog = new Dialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_login_succ, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout mOk = (RelativeLayout) contentView.findViewById(R.id.layoutOK);
        TextView tvLoginContent = (TextView) contentView.findViewById(R.id.tvLoginContent);
        tvLoginContent.setText(content);
        mOk.setClickable(true);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /*--------------------------------------验证码计时--------------------------------------*/

    /**
     * 显示验证码的倒计数
     */
    private void displayCountDown() {
        btnGetPhoneCode = (Button) findViewById(R.id.btnGetPhoneCode);
        // At zero the current Timer is cancelled, which ends the ticks, and the label is restored.
        // Otherwise the count is lowered first and the new value is shown.
        switch (mTimerCountDown) {
            case 0://倒计时结束
                mTimer.cancel();
                btnGetPhoneCode.setClickable(true);
                btnGetPhoneCode.setText("获取验证码");
                break;
            default:
                mTimerCountDown--;
                btnGetPhoneCode.setText(mTimerCountDown + "秒");
                break;
        }
    }

    /**
     * 初始化定时器
     */
    private void initTimer() {
        // A Handler built without a Looper argument uses the calling thread's looper. Each
        // initTimer call replaces the previous Handler, and the old task stops posting once its
        // Timer has been cancelled before this call.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DISPLAY_COUNT_DOWN:
                        displayCountDown();
                        break;
                    default:
                        break;
                }
            }
        };

        taskCountDown = new TimerTask() {
            public void run() {
                // obtainMessage ties the message to mHander, so sendToTarget queues it on the
                // Handler's thread instead of touching views from the Timer thread.
                Message msg = mHander.obtainMessage();
                msg.what = DISPLAY_COUNT_DOWN;
                msg.sendToTarget();
            }
        };
    }
}
