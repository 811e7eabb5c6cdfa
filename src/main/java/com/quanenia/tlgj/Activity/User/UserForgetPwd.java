/*
 * Drives the password-reset screen. One button asks the data engine to send a verification code to
 * the typed phone number. The other sends that number, the code and a twice-typed new password,
 * and closes the screen once the reset succeeds. Each button is made unclickable while its request
 * is in flight and clickable again in each callback, so taps on it are ignored until the answer
 * arrives.
 */
package com.quanenia.tlgj.Activity.User;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.NetRequest.ReqPhoneNum;
import com.dorsatec.model.business.NetRequest.ReqSetPwd;
import com.dorsatec.model.business.NetResp.RespSucc;

public class UserForgetPwd extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.tvPhoneNum)
    EditText tvPhoneNum;
    @Bind(R.id.tvPhonePWD)
    EditText tvPhonePWD;
    @Bind(R.id.btnGetCode)
    Button btnGetCode;
    @Bind(R.id.tvPhonePWD2)
    EditText tvPhonePWD2;
    @Bind(R.id.tvCode)
    EditText tvCode;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    protected int getCotentView() {
        return R.layout.activity_user_forget_pwd;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("找回密码");
    }

    /**
     * Bound to the back layout, so tapping it closes the screen; the override only delegates to
     * the base class.
     */
    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.btnGetCode)
    public void getPhoneCode() {
        ReqPhoneNum req = new ReqPhoneNum();
        // Disabled before the request, so no second code request can be started until onSuccess or
        // onFailure re-enables it.
        btnGetCode.setClickable(false);
        req.mobile = tvPhoneNum.getText().toString();
        MyApp.getmDataEngine().getPhoneCodeAsForgetPWD(req, new UICallbackListener<RespSucc>() {
            @Override
            public void onSuccess(RespSucc data) {
                btnGetCode.setClickable(true);
                Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                btnGetCode.setClickable(true);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {
        ReqSetPwd req = new ReqSetPwd();
        // The submit button stays disabled from here until the mismatch branch or one of the
        // callbacks turns it back on.
        btnSubmit.setClickable(false);
        req.mobile = tvPhoneNum.getText().toString();
        req.code = tvCode.getText().toString();
        String pwd1 = tvPhonePWD.getText().toString();
        String pwd2 = tvPhonePWD2.getText().toString();
        // Equality is the only check made on the passwords here. For example, 'abc' against 'abd'
        // stops with a toast and re-enables the button, while two identical entries go on as
        // newPassword.
        if (!pwd1.equals(pwd2)) {
            btnSubmit.setClickable(true);
            Toast.makeText(getApplicationContext(), "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }
        req.newPassword = pwd1;
        MyApp.getmDataEngine().setPwd(req, new UICallbackListener<RespSucc>() {
            @Override
            public void onSuccess(RespSucc data) {
                btnSubmit.setClickable(true);
                Toast.makeText(getApplicationContext(), "密码修改成功！", Toast.LENGTH_SHORT).show();
                // Closes the screen only after a successful reset; on failure the server's message
                // is shown and the user stays to correct the input.
                finish();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                btnSubmit.setClickable(true);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
