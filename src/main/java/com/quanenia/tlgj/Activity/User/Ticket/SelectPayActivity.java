/*
 * Lets the user pay an existing order by Alipay or WeChat Pay, showing the amount passed in by the
 * caller. The order id and price arrive as intent extras. A click on either option asks the data
 * engine for payment data with payOrder, then hands it to the Alipay PayTask on a worker thread or
 * to WXPayUtils. Outcome toasts go through mHandler, where what 1 means success and any other
 * value means failure, and finish sets PAY_RESULT before closing.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.AliPayResult;
import com.quanenia.tlgj.Utils.WXPayUtils;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SelectPayActivity extends BaseL2Activity {

    /**
     * This is the only result code the activity sets, and it is set on every finish whether or not
     * the payment succeeded.
     */
    public static final int PAY_RESULT = 0x101;

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.select_pay_price)
    TextView selectPayPrice;

    private String mPrice;
    private String mOrderId;

    @Override
    protected int getCotentView() {
        return R.layout.activity_select_pay;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("选择付款方式");
        initData();
    }

    private void initData(){
        mOrderId = getIntent().getStringExtra("order_id");
        mPrice = getIntent().getStringExtra("price");
        // The third argument is the text that both pay methods compare the label against before
        // they refuse to pay.
        Utils.setControlText(selectPayPrice,mPrice,"金额异常");
    }

    private void getAilPay(){
        // The method returns without a request when the price label holds the fallback text set in
        // initData.
        if(selectPayPrice.getText().toString().equals("金额异常")) return;
        MyApp.getmDataEngine().payOrder("ali",mOrderId,MyApp.getUid(),MyApp.getToken(),new UICallbackListener<JSONObject>(){
            @Override
            public void onSuccess(final JSONObject data) {
                // PayTask.pay blocks until the Alipay flow ends, so it runs off the UI thread on a
                // new cached pool.
                ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        PayTask aliPay = new PayTask(SelectPayActivity.this);
                        String payInfo = data.optString("data");
                        if(TextUtils.isEmpty(payInfo)){
                            // Toasts must be shown on the UI thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectPayActivity.this,"数据获取错误",Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // AliPayResult parses the raw result of pay(payInfo, true). Status 9000
                        // counts as success and any other status as failure.
                        AliPayResult aliPayResult = new AliPayResult(aliPay.pay(payInfo, true));
                        String resultStatus = aliPayResult.getResultStatus();
                        if(resultStatus.equals("9000")){
                            //支付成功
                            mHandler.sendEmptyMessage(1);
                            Log.d("SelectPayActivity", Utils.callMethodAndLine(new Exception())+"支付成功");
                            // Success also closes the activity through finish, which sets
                            // PAY_RESULT.
                            finish();
                        }else {
                            //支付失败
                            mHandler.sendEmptyMessage(2);
                            Log.d("SelectPayActivity", Utils.callMethodAndLine(new Exception())+"支付失败");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // A failed payOrder request is only logged; the user sees no toast.
                Log.d("SelectPayActivity", Utils.callMethodAndLine(new Exception())+message);
            }
        });
    }

    private void getWxPay(){
        // Same price check as getAilPay.
        if(selectPayPrice.getText().toString().equals("金额异常")) return;
        MyApp.getmDataEngine().payOrder("wx",mOrderId,MyApp.getUid(),MyApp.getToken(),new UICallbackListener<JSONObject>(){
            @Override
            public void onSuccess(JSONObject data) {
                // WeChat Pay expects a JSON object under the data key, while the Alipay path reads
                // a string under the same key.
                JSONObject payInfo = data.optJSONObject("data");
                if(payInfo == null){
                    Toast.makeText(SelectPayActivity.this,"数据获取错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The result of the payment itself comes back to the WeChat client, not here.
                if(!new WXPayUtils(SelectPayActivity.this).sendPayReq(payInfo)){
                    //支付失败
                    mHandler.sendEmptyMessage(2);
                    Log.d("SelectPayActivity", Utils.callMethodAndLine(new Exception())+"支付失败");
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Log.d("SelectPayActivity", Utils.callMethodAndLine(new Exception())+message);
            }
        });
    }

    /**
     * This handler receives the messages sent by both pay paths. It is created with the activity,
     * so its toasts run on that thread even when the message comes from the Alipay worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(SelectPayActivity.this,"付款成功",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SelectPayActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish(){
        // This runs for the back layout, for Alipay success and for any other finish call, so the
        // caller receives PAY_RESULT in each of these cases.
        setResult(PAY_RESULT);
        super.finish();
    }

    @OnClick({R.id.select_pay_alipay, R.id.select_pay_wxpay})
    public void onClick(View v) {
        // The switch dispatches by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.select_pay_alipay:
                getAilPay();
                break;
            case R.id.select_pay_wxpay:
                getWxPay();
                break;
        }
    }
}
