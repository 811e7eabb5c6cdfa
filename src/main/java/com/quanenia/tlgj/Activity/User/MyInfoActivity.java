/*
 * Shows the signed-in user's profile in editable fields and sends the edited values back through
 * the data engine. initView sets the header title, prepares state, installs listeners and then
 * calls getData, which fills the fields from the server and keeps the raw birthday in mBirthday.
 * Tapping the birthday opens a date picker that is built once, seeded from mBirthday at that
 * moment. The submit button runs verify, which fills params only when every required field passes.
 * It then sends params with the user id and token, and on success shows a toast and closes the
 * screen.
 */
package com.quanenia.tlgj.Activity.User;

import android.app.DatePickerDialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.Validator;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.UserInfoMD;
import com.dorsatec.model.utils.Utils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

public class MyInfoActivity extends BaseL2Activity {
    @Bind(R.id.llHeaderOther)
    LinearLayout llHeaderOther;
    @Bind(R.id.my_info_name)
    EditText myInfoName;
    @Bind(R.id.my_info_birthday)
    TextView myInfoBirthday;
    @Bind(R.id.my_info_phone)
    EditText myInfoPhone;
    @Bind(R.id.my_info_province)
    EditText myInfoProvince;
    @Bind(R.id.my_info_city)
    EditText myInfoCity;
    @Bind(R.id.my_info_address)
    EditText myInfoAddress;
    @Bind(R.id.my_info_button)
    Button myInfoButton;
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    /**
     * verify writes into params just before a send; the map is reused, so each submit overwrites
     * the same six keys.
     */
    private HashMap<String, String> params;
    /**
     * The "00" pattern pads month and day to two digits, for example 3 becomes "03".
     */
    private DecimalFormat decimalFormat;
    private ImageView edit;
    /**
     * Built lazily on the first birthday tap and reused after that, so a birthday loaded later
     * does not change its starting date.
     */
    private DatePickerDialog dateDialog;
    public String mBirthday;

    /**
     * DatePicker months are zero-based, hence month + 1; year 1990, month 0, day 5 is shown as
     * "1990-01-05", the same shape initDialog parses.
     */
    DatePickerDialog.OnDateSetListener dateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            myInfoBirthday.setText("" + year
                    + "-" + decimalFormat.format((month + 1))
                    + "-" + decimalFormat.format(day));
        }
    };

    @Override
    protected int getCotentView() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("身份信息");
        // initData runs first so that params, decimalFormat and the edit state exist before any
        // tap or server answer uses them.
        initData();
        initListener();
        getData();
    }

    private void initData() {
        params = new HashMap<>();
        decimalFormat = new DecimalFormat("00");
        setEditState(true);
    }

    private void initListener() {
        myInfoBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateDialog == null) {
                    initDialog();
                }
                dateDialog.show();
            }
        });
        myInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent when validation fails; verify has already put an error on the
                // first failing field.
                if (verify()) {
                    MyApp.getmDataEngine().setUserInfo(MyApp.getUid(), MyApp.getToken(), params, new UICallbackListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Toast.makeText(MyInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onFailure(int errorEvent, String message) {
                            // On failure the screen stays open with the user's input intact, so a
                            // second tap resends the same values.
                            Toast.makeText(MyInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and flags only the first empty or bad one, then returns
     * false. Birthday is not checked, so an empty birthday is sent as an empty string.
     */
    private boolean verify() {
        if (TextUtils.isEmpty(myInfoName.getText())) {
            myInfoName.setError("姓名不能为空!");
        } else if (TextUtils.isEmpty(myInfoPhone.getText())){
            myInfoPhone.setError("手机号码不能为空!");
        } else if (!Validator.validatePhone(myInfoPhone.getText().toString())){
            myInfoPhone.setError("手机号码格式不正确!");
        } else if (TextUtils.isEmpty(myInfoProvince.getText())){
            myInfoProvince.setError("省份不能为空!");
        } else if (TextUtils.isEmpty(myInfoCity.getText())){
            myInfoCity.setError("城市不能为空!");
        } else if (TextUtils.isEmpty(myInfoAddress.getText())){
            myInfoAddress.setError("详细地址不能为空!");
        } else {
            params.put("uname", myInfoName.getText().toString());
            params.put("born_date", myInfoBirthday.getText().toString());
            params.put("mobile", myInfoPhone.getText().toString());
            params.put("address_province", myInfoProvince.getText().toString());
            params.put("address_city", myInfoCity.getText().toString());
            params.put("address_detail", myInfoAddress.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Runs once from initView; the loading dialog is dismissed on both success and failure.
     */
    private void getData() {
        showLoadingDialog("");
        MyApp.getmDataEngine().getUserInfo(MyApp.getUid(), MyApp.getToken(), new UICallbackListener<UserInfoMD.DataBean.UserprofileBean>() {
            @Override
            public void onSuccess(UserInfoMD.DataBean.UserprofileBean data) {
                Utils.setControlText(myInfoName, data.getUname(), "");
                // The raw server string is kept for initDialog, which expects "yyyy-MM-dd".
                mBirthday = data.getBorn_date();
                Utils.setControlText(myInfoBirthday, mBirthday, "");
                Utils.setControlText(myInfoPhone, data.getMobile(), "");
                Utils.setControlText(myInfoProvince, data.getAddress_province(), "");
                Utils.setControlText(myInfoCity, data.getAddress_city(), "");
                Utils.setControlText(myInfoAddress, data.getAddress_detail(), "");

                dismissLoadingDialog();
                // When the loaded name is empty, this triggers the edit icon's click, but only if
                // such an icon has been assigned.
                if (TextUtils.isEmpty(myInfoName.getText()) && edit != null){
                    edit.callOnClick();
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Splits mBirthday on "-" and passes its parts to the picker, subtracting 1 from the month;
     * "1988-07-12" opens on year 1988, month index 6, day 12. A null birthday, fewer than three
     * parts or non-numeric parts throw and fall back to 1 January 1990.
     */
    private void initDialog() {
        try {
            String[] d = mBirthday.split("-");
            dateDialog = new DatePickerDialog(this, R.style.IcsStyleDateDialog, dateSet, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        } catch (Exception e) {
            Log.e("MyInfoActivity", e.getMessage() + "\n" + Utils.callMethodAndLine(e));
            dateDialog = new DatePickerDialog(this, R.style.IcsStyleDateDialog, dateSet, 1990, 0, 1);
        }
        dateDialog.setTitle("选择日期");
        // Capping the picker at the current time keeps a future date from being chosen.
        dateDialog.getDatePicker().setMaxDate(new Date().getTime());
    }

    @NonNull
    private ImageView getImageView() {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(28), Utils.dip2px(28)));
        imageView.setImageResource(R.mipmap.icon_edit_white);
        imageView.setPadding(0, 0, Utils.dip2px(8), 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditState(true);
            }
        });
        return imageView;
    }

    /**
     * The same calls both lock and unlock the form. Text fields become unfocusable rather than
     * disabled, the birthday becomes unclickable, and the submit button is removed from the layout
     * when editing is off.
     */
    private void setEditState(boolean isEdit){
        myInfoBirthday.setEnabled(isEdit);
        myInfoBirthday.setClickable(isEdit);
        myInfoName.setFocusable(isEdit);
        myInfoName.setFocusableInTouchMode(isEdit);
        myInfoPhone.setFocusable(isEdit);
        myInfoPhone.setFocusableInTouchMode(isEdit);
        myInfoProvince.setFocusable(isEdit);
        myInfoProvince.setFocusableInTouchMode(isEdit);
        myInfoCity.setFocusable(isEdit);
        myInfoCity.setFocusableInTouchMode(isEdit);
        myInfoAddress.setFocusable(isEdit);
        myInfoAddress.setFocusableInTouchMode(isEdit);
        myInfoButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if(isEdit) {
            myInfoBirthday.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    getResources().getDrawable(R.mipmap.ic_btn_round_more_normal),
                    null);
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Selecting at the text length places the cursor after the existing name; with an
            // empty name that is position 0.
            myInfoName.setSelection(myInfoName.getText().length());
            myInfoName.requestFocus();
        } else {
            Utils.hintInput(this);
            myInfoBirthday.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }
}
