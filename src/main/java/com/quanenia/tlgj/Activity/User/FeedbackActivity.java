/*
 * Collects a comment and sends it through the shared data engine. The submit handler rejects text
 * shorter than ten characters; otherwise it builds a ReqFeedback and waits for the callback. On
 * success it shows a confirmation and closes the screen; on failure it shows the returned message
 * and keeps the input.
 */
package com.quanenia.tlgj.Activity.User;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseActivity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.NetRequest.ReqFeedback;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.tvComment)
    EditText tvComment;

    @Override
    protected int getCotentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("我要评论");
    }

    @OnClick(R.id.btnSubmit)
    public void sendFeedBack() {
        String comment = tvComment.getText().toString();
        // Length counts Java chars, with no trimming, so 9 characters shows the toast and 10
        // characters, spaces included, goes through.
        if (comment.isEmpty() || comment.length() < 10) {
            Toast.makeText(this, "请输入至少10个字符再提交", Toast.LENGTH_SHORT).show();
            return;
        }

        ReqFeedback req = new ReqFeedback();
        req.comment = comment;
        MyApp.getmDataEngine().sendFeedback(req, new UICallbackListener() {
            @Override
            public void onSuccess(Object data) {
                // Both toasts use the application context, so they do not hold this activity even
                // after finish has run.
                Toast.makeText(FeedbackActivity.this.getApplicationContext(), "提交成功。感谢您的反馈！", Toast.LENGTH_SHORT).show();
                FeedbackActivity.this.finish();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Toast.makeText(FeedbackActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }
}
