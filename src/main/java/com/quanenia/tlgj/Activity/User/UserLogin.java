/*
 * Runs the login screen, which signs a user in either with a password or with a code sent to the
 * phone number. The radio group sets mLoginMode and reshapes the second input field. onLogin
 * checks the agreement box and the inputs, then picks the data engine call by that mode and hands
 * it one shared callback that stores the login and closes the screen. getPhoneCode requests a code
 * and, on success, runs a 60-second countdown on the code button. The typed user name is saved in
 * onStop and restored in onStart.
 */
package com.quanenia.tlgj.Activity.User;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Activity.Basic.WebActivity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.UserMD;
import com.dorsatec.model.business.NetRequest.ReqSignup;

/**
 * 用户登录界面
 */
public class UserLogin extends BaseL2Activity {
    private static final int LOGMOD_PWD = 1;
    private static final int LOGMOD_DPWD = 2;
    /*验证码读秒*/
    private CountDownTimer countDownTimer;
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.login_rb_pwd)
    RadioButton loginRbPwd;
    @Bind(R.id.login_rb_trends)
    RadioButton loginRbTrends;
    @Bind(R.id.login_group)
    RadioGroup loginGroup;
    @Bind(R.id.login_name)
    EditText loginName;
    @Bind(R.id.login_pwd)
    EditText loginPwd;
    @Bind(R.id.login_get_verify)
    Button loginGetVerify;
    @Bind(R.id.login_cb_agree)
    CheckBox loginCbAgree;
    /*登录方式*/
    private volatile int mLoginMode = LOGMOD_PWD;

    @Override
    protected int getCotentView() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("用户登录");
        // The field starts as numeric input; the radio listener switches it to plain text only
        // when password mode is chosen.
        loginPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        initListener();
        // Reads the initial radio state so that mLoginMode matches the layout even if no check
        // change ever fires.
        mLoginMode = loginRbPwd.isChecked() ? LOGMOD_PWD : LOGMOD_DPWD;
    }

    private void initListener() {
        loginGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Code mode shows the code button and keeps numeric input, while password mode
                // hides the button and allows text. Any other id leaves the mode and field
                // unchanged.
                if (checkedId == loginRbTrends.getId()) {
                    loginGetVerify.setVisibility(View.VISIBLE);
                    loginPwd.setHint("请输入验证码");
                    loginPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mLoginMode = LOGMOD_DPWD;
                } else if (checkedId == loginRbPwd.getId()) {
                    loginGetVerify.setVisibility(View.GONE);
                    loginPwd.setHint("密码");
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    mLoginMode = LOGMOD_PWD;
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void getPhoneCode(View v) {
        // Only the user name is checked here (false), since no code exists yet.
        if (isInputEmpty(false))
            return;
        showLoadingDialog("获取验证码");
        MyApp.getmDataEngine().sendLoginVerify(loginName.getText().toString(), new UICallbackListener<String>() {

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable at once.
                verifyWait();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                loginGetVerify.setClickable(true);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void verifyWait() {
        // The timer is created once and reused; each start call runs the full 60 seconds again.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    loginGetVerify.setClickable(false);
                    // Integer division gives whole seconds; for example, 42,700 ms left becomes 42
                    // in the label. The button stays unclickable on every tick.
                    loginGetVerify.setText(millisUntilFinished / 1000 + "秒");
                }

                public void onFinish() {
                    // When time runs out, the button is enabled again and switches to the
                    // white-on-yellow style.
                    loginGetVerify.setClickable(true);
                    loginGetVerify.setText("获取验证码");
                    loginGetVerify.setTextColor(getResources().getColor(R.color.colorWhite));
                    loginGetVerify.setBackgroundResource(R.drawable.btn_style_yellow_solid);
                }
            };
        }
        // The grey style is set before starting so the button looks inactive from the first
        // second; onTick is what removes clickability.
        loginGetVerify.setBackgroundResource(R.drawable.btn_style_gray_border);
        loginGetVerify.setTextColor(getResources().getColor(R.color.textBlack));
        countDownTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the typed name, even an empty one, each time the screen stops so that onStart can
        // prefill it; apply writes in the background.
        SharedPreferences.Editor editor = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("USER_NAME", loginName.getText().toString());
        editor.apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the name saved in onStop, or empty when nothing was saved, and puts the cursor
        // after its last character.
        String uName = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getString("USER_NAME", "");
        loginName.setText(uName);
        loginName.setSelection(loginName.getText().length());
    }

    @OnClick(R.id.login_submit)
    public void onLogin() {
        // The agreement box is checked first and the inputs next, and only then does the loading
        // dialog appear, so an early return never leaves a dialog showing.
        if (!loginCbAgree.isChecked()) {
            Toast.makeText(this, "请查看用户协议，勾选后继续", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isInputEmpty(true))
            return;
        showLoadingDialog("正在登录中");
        UICallbackListener<UserMD> listener = new UICallbackListener<UserMD>() {
            @Override
            public void onSuccess(UserMD data) {
                dismissLoadingDialog();
                UserMD.DataBean info = data.getData();
                // A reply counts as a login only when it has a data block whose uid is not -1;
                // otherwise the same toast as onFailure is shown.
                if (info != null && info.getUid() != -1) {
                    MyApp.getInstance().setLoginInfo(info.getUid(), info.getUname(), info.getToken());
                    MyApp.getmDataEngine().setTokenError(false);
                    Toast.makeText(UserLogin.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // A pending skip intent is started once and then cleared, so a later login
                    // does not open it again.
                    if (MyApp.getSkipIntent() != null) {
                        startActivity(MyApp.getSkipIntent());
                        MyApp.setSkipIntent(null);
                    }
                    finish();
                } else {
                    Toast.makeText(UserLogin.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                Toast.makeText(UserLogin.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        };
        // Password mode goes through signup with MODE_PWD and the password; any other mode passes
        // the name and the typed code to userLogin.
        if (mLoginMode == LOGMOD_PWD) {
            ReqSignup req = new ReqSignup();
            req.mobile = loginName.getText().toString();
            req.mode = ReqSignup.MODE_PWD;
            req.password = loginPwd.getText().toString();
            MyApp.getmDataEngine().signup(req, listener);
        } else {
            MyApp.getmDataEngine().userLogin(loginName.getText().toString(), loginPwd.getText().toString(), listener);
        }
    }

    /**
     * Returns true when input is missing and marks the empty field with its own hint text as the
     * error, so each field needs a hint. The password is checked only when checkPWD is set and the
     * name is present, so at most one error is set per call.
     */
    private boolean isInputEmpty(boolean checkPWD) {
        boolean isEmpty = false;
        // check uId
        if (TextUtils.isEmpty(loginName.getText())) {
            loginName.setError(loginName.getHint().toString());
            isEmpty = true;
        } else {
            if (checkPWD) {
                if (TextUtils.isEmpty(loginPwd.getText())) {
                    loginPwd.setError(loginPwd.getHint().toString());
                    isEmpty = true;
                }
            }
        }
        return isEmpty;
    }

    @OnClick(R.id.login_forget)
    public void onForgetPwd() {
        Intent intent = new Intent(this, UserForgetPwd.class);
        // With SINGLE_TOP, no second copy is stacked when the target is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.login_agreement)
    public void onAgreement() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "file:///android_asset/agreement.html");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the button after the screen is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
