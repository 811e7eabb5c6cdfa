/*
 * Shows a form for one passenger's name, ID type, ID number and phone. The form adds a new
 * passenger, or edits or deletes an existing one when the starting intent has an "index" extra. In
 * edit mode initView fills the form from intent extras, then builds the ID-type dialog and
 * installs focus-loss checks. Submitting runs validator and then resultData, which calls
 * operatePassenger with method 1 to add or 2 to edit, while the header delete icon sends method 3.
 * Every server reply ends the screen: success sets a result code and intent, and failure toasts
 * and finishes without one.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dorsatec.model.business.DataMD.PassengerInfoMD;
import com.dorsatec.model.utils.Utils;

import java.util.HashMap;

public class PassengerActivity extends BaseL2Activity {
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.llHeaderOther)
    LinearLayout llHeaderOther;
    @Bind(R.id.passenger_name)
    EditText passengerName;
    @Bind(R.id.passenger_id_type)
    TextView passengerIdType;
    @Bind(R.id.passenger_id)
    EditText passengerId;
    @Bind(R.id.passenger_phone)
    EditText passengerPhone;
    @Bind(R.id.passenger_submit)
    Button passengerSubmit;

    /**
     * These are returned to the caller as result codes through setResult: 7 after an add, 8 after
     * an edit and 9 after a delete.
     */
    public static final int ADD_PASSENGER = 7;
    public static final int REVISE_PASSENGER = 8;
    public static final int DELETE_PASSENGER = 9;

    /**
     * checkedType is the list position last tapped in the type dialog. An index of -1 means add mode.
     */
    private int checkedType = 0, index = -1;
    private AlertDialog dialog;
    /**
     * Order matters, because the type dialog's row positions index this array. validator ties
     * entry 0 to validateCard, 1 to validatePassport, 2 to validateHKCard and 3 to validateTWCard.
     */
    String[] ID = new String[]{"二代身份证", "护照", "港澳通行证", "台湾通行证"};

    /**
     * In add mode this stays empty until the server reply supplies an id. In edit mode it comes
     * from the "uid" extra and is sent as "id" for both edit and delete.
     */
    private String passengerUid = "";
    private String idType = ID[0];

    @Override
    protected int getCotentView() {
        return R.layout.activity_passenger;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("乘客信息");

        initData();
        initListener();
    }

    private void initData() {
        // This is read once, and a missing extra leaves -1. Add versus edit is therefore fixed for
        // the screen's lifetime, and resultData and its callbacks branch on it.
        index = getIntent().getIntExtra("index", -1);
        if (index != -1) {
            passengerName.setText(getIntent().getStringExtra("name"));
            idType = getIntent().getStringExtra("type");
            Utils.setControlText(passengerIdType, idType, "");
            passengerId.setText(getIntent().getStringExtra("id"));
            passengerPhone.setText(getIntent().getStringExtra("phone"));
            passengerUid = getIntent().getStringExtra("uid");
            // The delete icon goes into the header only in edit mode, since add mode has no saved
            // passenger to remove.
            ImageView delete = getImageView();
            llHeaderOther.addView(delete);
            passengerName.setSelection(passengerName.getText().length());
            passengerName.requestFocus();
        }
        // onClick and onDelete are field initialisers that run at construction, so they are
        // already set when these builders run. Confirm sits on the negative button, and cancel has
        // a null listener and simply closes the dialog.
        dialog = new AlertDialog.Builder(PassengerActivity.this)
                .setTitle("选择证件类型")
                .setSingleChoiceItems(ID, 0, onClick)
                .setNegativeButton("确定", onClick)
                .setNeutralButton("取消", null).create();
    }

    @NonNull
    private ImageView getImageView() {
        ImageView delete = new ImageView(this);
        delete.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(28), Utils.dip2px(28)));
        delete.setImageResource(R.mipmap.ico_delete);
        delete.setPadding(0, 0, Utils.dip2px(8), 0);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hintInput(PassengerActivity.this);
                new AlertDialog.Builder(PassengerActivity.this)
                        .setTitle("是否删除当前乘客?")
                        .setNegativeButton("确定", onDelete)
                        .setNeutralButton("取消", null).create().show();
            }
        });
        return delete;
    }

    private void initListener() {
        passengerName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String name = passengerName.getText().toString();
                    if (name.isEmpty())
                        passengerName.setError("姓名不能为空!");
                }
            }
        });
        passengerId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Unlike the name and phone fields, the ID field runs the full type-aware
                    // check on focus loss.
                    validator();
                }
            }
        });
        passengerPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String phone = passengerPhone.getText().toString();
                    if (phone.isEmpty())
                        passengerPhone.setError("手机号不能为空!");
                }
            }
        });
    }

    // Returns true when the ID number is missing or invalid for the selected type
    private boolean validator() {
        // The chain stops at the first failing branch and sets that error on the ID field. For
        // example, with idType ID[1] an empty value fires the first branch. A non-empty value can
        // fail only the branch matching idType, and if idType matches none of the four entries it
        // passes.
        String id = passengerId.getText().toString();
        if (id.isEmpty())
            passengerId.setError("证件号码不能为空!");
        else if (idType.equals(ID[0]) && !Validator.validateCard(id))
            passengerId.setError(ID[0] + "格式不正确!");
        else if (idType.equals(ID[1]) && !Validator.validatePassport(id))
            passengerId.setError(ID[1] + "格式不正确!");
        else if (idType.equals(ID[2]) && !Validator.validateHKCard(id))
            passengerId.setError(ID[2] + "格式不正确!");
        else if (idType.equals(ID[3]) && !Validator.validateTWCard(id))
            passengerId.setError(ID[3] + "格式不正确!");
        else
            return false;
        return true;
    }

    DialogInterface.OnClickListener onDelete = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // The delete request goes out only when the ID field currently passes validator.
            // Otherwise the dialog closes with the ID error shown and nothing is sent.
            if (!validator()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", passengerUid);
                MyApp.getmDataEngine().operatePassenger(MyApp.getUid(), MyApp.getToken(), 3, map, new UICallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // This returns the starting intent unchanged, so the caller gets back its
                        // own extras, such as "index", together with result code 9.
                        setResult(DELETE_PASSENGER, getIntent());
                        finish();
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        Toast.makeText(PassengerActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }
    };

    @Override
    @OnClick(R.id.layoutGoBack)
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.passenger_submit, R.id.passenger_id_type})
    public void onClick(View view) {
        // Both the submit button and the ID-type label are bound to this method, so the view ID
        // picks the action.
        switch (view.getId()) {
            case R.id.passenger_submit:
                if (validator()) {
                    Toast.makeText(this, "请填写正确信息", Toast.LENGTH_SHORT).show();
                } else {
                    resultData(new Intent());
                }
                break;
            case R.id.passenger_id_type:
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the reply intent and request map from the form, then sends them to the server. If the
     * name or phone fails its check, the method returns early without sending and leaves the error
     * on that field.
     */
    private void resultData(final Intent intent) {
        String name = passengerName.getText().toString();
        String phone = passengerPhone.getText().toString();
        String id = passengerId.getText().toString();
        if (name.isEmpty()) {
            passengerName.setError("姓名不能为空!");
            return;
        }
        intent.putExtra("name", name);
        if (phone.isEmpty() || !Validator.validatePhone(phone)) {
            passengerPhone.setError("手机号码有误!");
            return;
        }
        intent.putExtra("phone", phone);
        validator();
        intent.putExtra("id", id);
        intent.putExtra("type", idType);
        intent.putExtra("uid", passengerUid);
        intent.putExtra("isSelect", getIntent().getBooleanExtra("isSelect", false));

        HashMap<String, String> map = new HashMap<>();
        map.put("passenger_name", name);
        map.put("passenger_id_type", idType);
        map.put("passenger_id_no", id);
        map.put("mobile", phone);
        int method;
        final int finalResultCode;
        // An index of -1 picks add, with method 1 and result 7. Any other index picks edit, with
        // method 2 and result 8, and also sends the saved uid as "id" and returns the index.
        if (index == -1) {
            method = 1;
            finalResultCode = ADD_PASSENGER;
        } else {
            method = 2;
            finalResultCode = REVISE_PASSENGER;
            intent.putExtra("index", index);
            map.put("id", passengerUid);
        }
        MyApp.getmDataEngine().operatePassenger(MyApp.getUid(), MyApp.getToken(), method, map, new UICallbackListener<PassengerInfoMD.DataBean.PassengersBean>() {
            @Override
            public void onSuccess(PassengerInfoMD.DataBean.PassengersBean data) {
                if (index == -1) {
                    // In add mode the server's new id replaces the empty "uid" put earlier, and it
                    // is turned into a string by concatenation.
                    intent.putExtra("uid", "" + data.getId());
                    Toast.makeText(PassengerActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PassengerActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }
                setResult(finalResultCode, intent);
                finish();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // On failure the screen only toasts and finishes, so the caller receives no result
                // data.
                if (index == -1)
                    Toast.makeText(PassengerActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(PassengerActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    // Non-negative "which" is a list selection; negative is the confirm button
    DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // For example, tapping the third row stores 2 in checkedType and leaves idType
            // unchanged. Confirming then passes DialogInterface.BUTTON_NEGATIVE (-2), which copies
            // ID[2] into idType and the label.
            if (which >= 0)
                checkedType = which;
            else {
                idType = ID[checkedType];
                passengerIdType.setText(idType);
                // An ID that is already entered is rechecked against the new type, so a value that
                // is invalid for that type shows its error at once.
                if (!passengerId.getText().toString().isEmpty()) {
                    validator();
                }
                dialog.dismiss();
            }
        }
    };
}
