/*
 * Changes the logged-in user's password. Once the two new-password fields match, it sends the old
 * and new passwords through the app's shared data engine. A loading dialog stays up while the
 * request runs. When the callback arrives, the screen either closes with a success toast or shows
 * the failure message and stays open for another try.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.NetRequest.ReqChangePwd;
import com.dorsatec.model.business.NetResp.RespSucc;

/**
 * 修改密码：输入原密码和两次新密码
 */
public class UserChangePwdActivity extends BaseL2Activity {

    private EditText tvOldPwd;
    private EditText tvNewPwd;
    private EditText tvNewPwd2;

    @Override
    protected int getCotentView() {
        return R.layout.activity_user_change_pwd;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tvHeaderTitle)).setText("修改密码");
        tvOldPwd = (EditText) findViewById(R.id.tvOldPwd);
        tvNewPwd = (EditText) findViewById(R.id.tvNewPwd);
        tvNewPwd2 = (EditText) findViewById(R.id.tvNewPwd2);
        findViewById(R.id.layoutGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Only the two new-password fields are compared here. Empty values, or a new password equal to
     * the old one, are sent exactly as typed, and the server decides whether to accept them.
     */
    private void submit() {
        String pwd1 = tvNewPwd.getText().toString();
        if (!pwd1.equals(tvNewPwd2.getText().toString())) {
            Toast.makeText(getApplicationContext(), "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }
        ReqChangePwd req = new ReqChangePwd();
        req.oldPassword = tvOldPwd.getText().toString();
        req.newPassword = pwd1;
        // Both callback paths dismiss the dialog, so every request that opens it also closes it.
        showLoadingDialog("");
        MyApp.getmDataEngine().changePwd(req, new UICallbackListener<RespSucc>() {
            @Override
            public void onSuccess(RespSucc data) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "密码修改成功！", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                // The toast shows the failure message as it was received, for example the server's
                // reason for a wrong old password.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
