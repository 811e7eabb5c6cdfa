/*
 * Shows a train ticket order form. It loads the user's saved passengers into an unselected list
 * and lets the user move them to a selected list, up to a limit. It also keeps a contact name and
 * phone, and submits the order with the selected passenger ids. numberOfPeople and passengerUid
 * are shared state that selection and delete paths update together, and each change refreshes the
 * detail popup and total through setPopupAdult or setPopupInsure. isFullInfo decides whether the
 * submit button looks active and gates submitOrder, while a stop-station panel can be toggled over
 * the form and is closed by finish before the screen leaves.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Multiplex.TrainHeaderActivity;
import com.quanenia.tlgj.Activity.View.AdaptListView;
import com.quanenia.tlgj.Adapter.AdapterPort;
import com.quanenia.tlgj.Adapter.PassengerAdapter;
import com.quanenia.tlgj.Adapter.StayAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CalendarUtil;
import com.quanenia.tlgj.Utils.TicketCache;
import com.quanenia.tlgj.Utils.Validator;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.InsureSelectMD;
import com.dorsatec.model.business.DataMD.PassengerInfoMD;
import com.dorsatec.model.business.DataMD.StayMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 订单信息
 */
public class OrderInfoActivity extends TrainHeaderActivity {
    @Bind(R.id.order_info_detail_more)
    ImageView orderInfoDetailMore;
    @Bind(R.id.order_show_detail)
    LinearLayout orderShowDetail;
    @Bind(R.id.order_info_name)
    EditText orderInfoName;
    @Bind(R.id.order_info_phone)
    EditText orderInfoPhone;
    @Bind(R.id.order_info_submit)
    TextView orderInfoSubmit;
    /**
     * Selected passengers; showPassengerList hides this list whenever its adapter is empty.
     */
    @Bind(R.id.order_info_passenger_list)
    AdaptListView orderPassengerList;
    /**
     * Saved passengers not yet chosen, filled by getPassengerList.
     */
    @Bind(R.id.order_info_passenger_not_select_list)
    AdaptListView orderPassengerNotSelectList;
    @Bind(R.id.order_info_insure_type)
    TextView orderInfoInsureType;
    @Bind(R.id.order_info_insure_price)
    TextView orderInfoInsurePrice;
    @Bind(R.id.order_info_total_prices)
    TextView orderInfoTotalPrices;
    @Bind(R.id.order_info_insure_select)
    LinearLayout orderInfoInsureSelect;
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    /**
     * Dimming overlay, shown with the detail popup and hidden again by the popup's dismiss
     * listener.
     */
    @Bind(R.id.order_info_overlay)
    View orderInfoOverlay;
    @Bind(R.id.order_info_scroll)
    ScrollView orderInfoScroll;
    @Bind(R.id.seat_select_stay_list)
    RecyclerView seatSelectStayList;
    /**
     * Container of the stop list. Its visibility is the open/closed flag that finish, the stop
     * toggle and the stop query failure all check.
     */
    @Bind(R.id.seat_select_stay_ll)
    LinearLayout seatSelectStayll;
    @Bind(R.id.train_stay_info)
    LinearLayout trainStayInfo;
    private PopupWindow popupWindow;
    /**
     * Ids of the selected passengers in the order they were picked. submitOrder sends one order
     * item per entry, so this list has to stay in step with numberOfPeople.
     */
    private ArrayList<String> passengerUid;//出行人ID集合
    private String submitUid = "";//提交出行人
    private String insuranceId = "";//保险代码
    /**
     * Holds a display string with a "￥" prefix. imputedPrice and showDetail pass it through
     * Utils.getPriceFormat before parsing it as a number.
     */
    private String insurancePrice = "";//保险价格
    private String insuranceType = "";//保险类型
    /**
     * Count of selected passengers. onCheck raises and lowers it, and a delete result for a
     * selected row lowers it.
     */
    private int numberOfPeople = 0;//人数
    /**
     * Starts at 5; initData can lower it from the starting intent but never raise it.
     */
    private int maxOfPeople = 5;//最大人数
    /**
     * Holds the loaded passengers at first; onActivityResult later reuses it for whichever adapter
     * list it edits.
     */
    private ArrayList<Intent> listData;
    private PassengerAdapter selectAdapter;
    private PassengerAdapter notSelectAdapter;
    /**
     * One toast reused by onCheck, so successive count messages update its text.
     */
    private Toast toast;
    private ViewHolder holder;
    private StayAdapter stayAdapter;
    /**
     * Called by both passenger adapters when a check box changes. index is the row's position in
     * data, isSelect tells which list the row is in, and isCheck tells whether it is being
     * checked. Returning false rejects the change; otherwise the row moves to the other list.
     */
    PassengerAdapter.OnChecked onCheck = new PassengerAdapter.OnChecked() {
        @Override
        public boolean onChecked(int index, boolean isSelect, ArrayList<Intent> data, boolean isCheck) {
            // Only checking is limited, so unchecking always goes through. With a limit of 5 and 5
            // already selected, a sixth check shows the message and returns false without moving
            // anything.
            if (numberOfPeople >= maxOfPeople && isCheck) {
                Toast.makeText(OrderInfoActivity.this, "当前订单最多选择" + maxOfPeople + "名乘客, 不能再选择乘客!", Toast.LENGTH_LONG).show();
                return false;
            } else {
                // The row is removed from its current list first, so later positions there shift
                // down by one. A row from the selected list goes to the unselected list, and the
                // other way round.
                Intent it = data.remove(index);
                String uid = it.getStringExtra("uid");
                if (isSelect) {
                    notSelectAdapter.getData().add(it);
                } else {
                    selectAdapter.getData().add(it);
                }
                if (isCheck) {
                    numberOfPeople++;
                    // The contains checks keep passengerUid free of duplicate ids.
                    if (!passengerUid.contains(uid)) {
                        passengerUid.add(uid);
                    }
                } else {
                    numberOfPeople--;
                    if (passengerUid.contains(uid)) {
                        passengerUid.remove(uid);
                    }
                }
                // At the limit, the limit message shows. Below it, the toast shows the count: 2
                // selected with a limit of 5 reports 2 chosen and 3 left. The "at least one" text
                // is used only when the toast already exists; a newly made toast gets the count
                // text even at 0.
                if (numberOfPeople >= maxOfPeople) {
                    if (toast == null) {
                        toast = Toast.makeText(OrderInfoActivity.this, "当前订单最多选择" + maxOfPeople + "名乘客, 不能再选择乘客!", Toast.LENGTH_LONG);
                    } else {
                        toast.setText("当前订单最多选择" + maxOfPeople + "名乘客, 不能再选择乘客!");
                    }
                    toast.show();
                } else {
                    if (toast != null) {
                        if (numberOfPeople == 0) {
                            toast.setText("至少选择 1 名乘客!");
                        } else {
                            toast.setText("已选择 " + numberOfPeople + " 名乘客,还可选择 " + (maxOfPeople - numberOfPeople) + " 名乘客");
                        }
                    } else {
                        toast = Toast.makeText(OrderInfoActivity.this, "已选择 " + numberOfPeople + " 名乘客,还可选择 " + (maxOfPeople - numberOfPeople) + " 名乘客", Toast.LENGTH_LONG);
                    }
                    toast.show();
                }
                // After the move, this refreshes list visibility and contact fields, both
                // adapters, the popup figures and total, then rechecks the submit state without
                // prompting.
                showPassengerList();
                notSelectAdapter.notifyDataSetChanged();
                selectAdapter.notifyDataSetChanged();
                setPopupAdult();
                isFullInfo(false);
                return true;
            }
        }
    };
    /**
     * A long press opens PassengerActivity to edit the row, with request code 8. It passes the
     * row's position and list so onActivityResult can put the result back into the right adapter
     * at the right index.
     */
    PassengerAdapter.OnItemClick onItemClick = new PassengerAdapter.OnItemClick() {
        @Override
        public void onItemClick(int position, boolean isSelect, Intent it) {

        }

        @Override
        public boolean onItemLongClick(int position, boolean isSelect, Intent it) {
            it.setClass(OrderInfoActivity.this, PassengerActivity.class);
            it.putExtra("index", position);
            it.putExtra("isSelect", isSelect);
            startActivityForResult(it, 8);
            // Returns false, so the long press is not reported as consumed.
            return false;
        }
    };
    TextWatcher onTextChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // From 11 characters on, the phone is checked: a valid number calls Utils.hintInput,
            // and an invalid one puts an error on the field. From 8 characters on, the submit
            // state is also rechecked.
            if (s.length() >= 11) {
                if (Validator.validatePhone(s.toString())) {
                    Utils.hintInput(OrderInfoActivity.this);
                } else {
                    orderInfoPhone.setError("手机号码格式不正确!");
                }
                isFullInfo(false);
            } else if (s.length() >= 8) {
                isFullInfo(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Losing focus on the name or phone field rechecks whether the form is complete.
     */
    View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                isFullInfo(false);
            }
        }
    };

    @Override
    protected int getTrainView() {
        return R.layout.activity_order_info;
    }

    /**
     * The order matters. initPopupWindow creates holder, which setPopupInsure inside initData
     * writes to. initData creates the adapters that initListener and getPassengerList use.
     */
    @Override
    protected void initTrainView() {
        tvHeaderTitle.setText("订单信息");
        initPopupWindow();
        initData();
        initListener();
        getPassengerList();
        getStayData();
        orderInfoInsureSelect.setVisibility(View.GONE);
    }

    @Override
    public void changeTrainTime(Calendar calendar) {

    }

    private void initData() {
        passengerUid = new ArrayList<>();
        // The "count" extra can only lower the limit: 3 gives a limit of 3, while 8 or a missing
        // extra keeps 5.
        int max = getIntent().getIntExtra("count", 5);
        if (max < 5) {
            maxOfPeople = max;
        }
        notSelectAdapter = new PassengerAdapter(this, false);
        selectAdapter = new PassengerAdapter(this, true);
        // Only the selected list gets price and seat, which imputedPrice and setPopupAdult read
        // back through getPrice and getSeat.
        selectAdapter.setSeatType(getIntent().getStringExtra("price"), getIntent().getStringExtra("seat"));
        orderPassengerNotSelectList.setAdapter(notSelectAdapter);
        orderPassengerList.setAdapter(selectAdapter);
        stayAdapter = new StayAdapter(this);
        stayAdapter.setStation(TicketCache.getInstance().beginStation, TicketCache.getInstance().finishStation);
        seatSelectStayList.setLayoutManager(new LinearLayoutManager(this));
        seatSelectStayList.setAdapter(stayAdapter);
        // Both calls run with zero passengers, so the contact fields are cleared and the popup
        // shows its no-detail text.
        showPassengerList();
        setPopupInsure();
    }

    /**
     * Builds one Intent per saved passenger with name, id, phone, type and uid extras. These same
     * Intents later move between the two lists and go to PassengerActivity.
     */
    private void getPassengerList() {
        showLoadingDialog("加载中");
        listData = new ArrayList<>();
        MyApp.getmDataEngine().operatePassenger(MyApp.getUid(), MyApp.getToken(), 0, null, new UICallbackListener<List<PassengerInfoMD.DataBean.PassengersBean>>() {
            @Override
            public void onSuccess(List<PassengerInfoMD.DataBean.PassengersBean> data) {
                dismissLoadingDialog();
                for (PassengerInfoMD.DataBean.PassengersBean info : data) {
                    Intent it = new Intent();
                    it.putExtra("name", info.getName());
                    it.putExtra("id", info.getId_no());
                    it.putExtra("phone", info.getMobile());
                    it.putExtra("type", info.getId_type());
                    // uid is stored as a string so it can be matched against passengerUid and sent
                    // as passenger_id.
                    it.putExtra("uid", info.getId() + "");
                    listData.add(it);
                }
                notSelectAdapter.setData(listData);
                // Returns the scroll view to the top after the unselected list has been filled.
                orderInfoScroll.fullScroll(View.FOCUS_BACKWARD);
                orderInfoScroll.smoothScrollTo(0, 0);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // On failure the dialog is closed and the message shown; the passenger lists stay
                // empty.
                dismissLoadingDialog();
                Toast.makeText(OrderInfoActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the stops of the cached train into the stop list. On failure, the message appears only
     * if the stop panel is open, and the panel is then closed.
     */
    public void getStayData() {
        MyApp.getmDataEngine().getStayInfo(MyApp.getToken(), TicketCache.getInstance().train, new UICallbackListener<List<com.dorsatec.model.business.DataMD.StayMD.DataBean.StayStationsBean>>() {
            @Override
            public void onSuccess(List<StayMD.DataBean.StayStationsBean> data) {
                stayAdapter.setData(data);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                if (seatSelectStayll.getVisibility() == View.VISIBLE) {
                    showStayInfo(false);
                    Toast.makeText(OrderInfoActivity.this, "查询经停信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Showing the stop panel dims the form behind it to 20% opacity; hiding it restores full
     * opacity.
     */
    private void showStayInfo(boolean isShow) {
        if (isShow) {
            seatSelectStayll.setVisibility(View.VISIBLE);
            orderInfoScroll.setAlpha(0.2F);
        } else {
            seatSelectStayll.setVisibility(View.GONE);
            orderInfoScroll.setAlpha(1F);
        }
    }

    /**
     * Caches the insurance list in TicketCache and preselects its first entry. The price gets the
     * same "￥" prefix format as the InsureActivity result in onActivityResult.
     */
    private void getInsuranceList() {
        MyApp.getmDataEngine().getInsuranceList(MyApp.getToken(), new UICallbackListener<List<InsureSelectMD.DataBean.InsurancesBean>>() {
            @Override
            public void onSuccess(List<InsureSelectMD.DataBean.InsurancesBean> data) {
                TicketCache.getInstance().insuranceList = data;
                InsureSelectMD.DataBean.InsurancesBean bean = data.get(0);
                insuranceId = bean.getId() + "";
                insuranceType = bean.getTitle();
                insurancePrice = "￥" + Utils.getPriceFormat(bean.getMarket_price());
                Utils.setControlText(orderInfoInsureType, insuranceType, "");
                Utils.setControlText(orderInfoInsurePrice, insurancePrice, "");
                setPopupInsure();
            }


            @Override
            public void onFailure(int errorEvent, String message) {

            }
        });
    }

    /**
     * The stop panel's backdrop and a tap on any stop both close the panel, while trainStayInfo
     * toggles it based on its current visibility.
     */
    private void initListener() {
        notSelectAdapter.setOnItemClick(onItemClick);
        selectAdapter.setOnItemClick(onItemClick);
        notSelectAdapter.setOnChecked(onCheck);
        selectAdapter.setOnChecked(onCheck);
        orderInfoName.setOnFocusChangeListener(onFocus);
        orderInfoPhone.setOnFocusChangeListener(onFocus);
        orderInfoPhone.addTextChangedListener(onTextChange);
        stayAdapter.setOnItemClick(new AdapterPort.OnItemClick() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, Object data) {
                showStayInfo(false);
            }
        });
        seatSelectStayll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStayInfo(false);
            }
        });
        trainStayInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStayInfo(seatSelectStayll.getVisibility() == View.GONE);
            }
        });
    }

    /**
     * Checks in order: at least one passenger, then a non-empty name, then a valid phone. Only a
     * full pass makes the submit button look active and returns true; every other path reaches
     * setSubmit(false). With isPrompt, the first failing check shows its error, using the field's
     * hint as the text, and takes focus.
     */
    private boolean isFullInfo(boolean isPrompt) {
        if (numberOfPeople > 0) {
            if (!orderInfoName.getText().toString().isEmpty()) {
                if (Validator.validatePhone(orderInfoPhone.getText().toString())) {
                    setSubmit(true);
                    return true;
                } else {
                    if (isPrompt) {
                        orderInfoPhone.setError(orderInfoPhone.getHint());
                        orderInfoPhone.requestFocus();
                    }
                }
            } else {
                if (isPrompt) {
                    orderInfoName.setError(orderInfoName.getHint());
                    orderInfoName.requestFocus();
                }
            }
        } else {
            if (isPrompt) {
                Toast.makeText(OrderInfoActivity.this, "至少选择1名乘客", Toast.LENGTH_SHORT).show();
            }
        }
        setSubmit(false);
        return false;
    }

    /**
     * Only the colors change; the button stays clickable, and onClick rechecks the form with
     * isFullInfo(true) before submitting.
     */
    private void setSubmit(boolean isSubmit) {
        if (isSubmit) {
            orderInfoSubmit.setTextColor(Color.WHITE);
            orderInfoSubmit.setBackgroundColor(getResources().getColor(R.color.textOrange));
        } else {
            orderInfoSubmit.setTextColor(getResources().getColor(R.color.textBlack));
            orderInfoSubmit.setBackgroundColor(getResources().getColor(R.color.textGray3));
        }
    }

    /**
     * Adding uses request code 7 and insurance uses SELECT_INSURE. onActivityResult treats every
     * code other than SELECT_INSURE as a passenger result.
     */
    @OnClick({R.id.order_info_add_passenger, R.id.order_info_insure_select, R.id.order_show_detail, R.id.order_info_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_info_add_passenger://添加乘客信息
                startActivityForResult(new Intent(this, PassengerActivity.class), 7);
                break;
            case R.id.order_info_insure_select://选择保险
                startActivityForResult(new Intent(this, InsureActivity.class), InsureActivity.SELECT_INSURE);
                break;
            case R.id.order_show_detail://显示订单详情
                // Toggles the detail popup: it opens when not showing and closes when showing.
                showDetail(!popupWindow.isShowing());
                break;
            case R.id.order_info_submit://提交订单信息
                if (isFullInfo(true)) {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * 订单提交
     */
    private void submitOrder() {
        // Sends the cached train and station codes, the formatted date, an adult ticket type and
        // the total, plus one item per selected passenger id, each with the cached seat code.
        showLoadingDialog("加载中");
        HashMap<String, Object> params = new HashMap<>();
        params.put("station_train_code", TicketCache.getInstance().train);
        params.put("from_station_telecode", TicketCache.getInstance().beginCode);
        params.put("to_station_telecode", TicketCache.getInstance().finishCode);
        params.put("ticket_type", "ADULT");
        params.put("train_date", CalendarUtil.getInstance().getSimpleStandardFormat());
        // total_fee is read back from the total label, so it is the value from the last
        // imputedPrice run.
        params.put("total_fee", Utils.getPriceFormat(orderInfoTotalPrices.getText().toString()));
        ArrayList<HashMap<String, String>> order_items = new ArrayList<>();
        for (int i = 0; i < passengerUid.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("passenger_id", passengerUid.get(i));
            map.put("seat_code", TicketCache.getInstance().seatCode);
            order_items.add(map);
        }
        params.put("order_items", order_items);
        // The returned string is the order id passed to MyOrderInfoActivity. This activity is then
        // registered in TicketCache and closed.
        MyApp.getmDataEngine().submitOrderInfo(MyApp.getUid(), MyApp.getToken(), params, new UICallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                Intent intent = new Intent(OrderInfoActivity.this, MyOrderInfoActivity.class);
                intent.putExtra("order_id", data);
                startActivityForResult(intent, 0);
                TicketCache.getInstance().addActivity(OrderInfoActivity.this);
                finish();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissLoadingDialog();
                Toast.makeText(OrderInfoActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * For passenger results, the isSelect extra picks the adapter, defaulting to the unselected
     * list when it is absent; then resultCode decides whether to add, replace or delete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == InsureActivity.SELECT_INSURE) {
            if (data != null) {
                insuranceId = data.getStringExtra("code");
                insuranceType = data.getStringExtra("type");
                insurancePrice = "￥" + Utils.getPriceFormat(data.getStringExtra("price"));
                Utils.setControlText(orderInfoInsureType, insuranceType, "");
                Utils.setControlText(orderInfoInsurePrice, insurancePrice, "");
                setPopupInsure();
            }
        } else {
            PassengerAdapter tempAdapter;
            if (data != null && data.getBooleanExtra("isSelect", false)) {
                tempAdapter = selectAdapter;
            } else {
                tempAdapter = notSelectAdapter;
            }
            listData = tempAdapter.getData();
            if (resultCode == PassengerActivity.ADD_PASSENGER) {
                listData.add(data);
                tempAdapter.setData(listData);
            } else if (resultCode == PassengerActivity.REVISE_PASSENGER) {
                // Without an index extra, the edited passenger is appended instead of replacing a
                // row.
                int index = data.getIntExtra("index", -1);
                if (index != -1) {
                    listData.set(index, data);
                } else {
                    listData.add(data);
                }
                tempAdapter.setData(listData);
            } else if (resultCode == PassengerActivity.DELETE_PASSENGER) {
                int index = data.getIntExtra("index", -1);
                if (index != -1) {
                    // Deleting from the selected list also lowers the count and drops the uid,
                    // which keeps passengerUid in step with numberOfPeople.
                    Intent removed = listData.remove(index);
                    if (data.getBooleanExtra("isSelect", false)) {
                        numberOfPeople--;
                        passengerUid.remove(removed.getStringExtra("uid"));
                    }
                    tempAdapter.setData(listData);
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                // Of the passenger results, only deletion refreshes the contact fields, popup and
                // submit state.
                showPassengerList();
                setPopupAdult();
                isFullInfo(false);
            }
        }
    }

    /**
     * 是否显示订单详情
     *
     * @param isShow
     */
    private void showDetail(boolean isShow) {
        // The popup sits at the bottom of the screen, raised by 49dp converted to pixels. Hiding
        // only dismisses it; the dismiss listener resets the arrow and the overlay.
        if (isShow) {
            popupWindow.showAtLocation(orderShowDetail, Gravity.BOTTOM, 0, Utils.dip2px(49));
            orderInfoDetailMore.setImageResource(R.mipmap.ic_to_down);
            orderInfoOverlay.setVisibility(View.VISIBLE);
        } else {
            popupWindow.dismiss();
            orderInfoDetailMore.setImageResource(R.mipmap.ic_to_up);
        }
    }

    /**
     * 初始化弹出订单详情
     */
    private void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.popup_order_detail, null);
        holder = new ViewHolder(contentView);
        // The popup is focusable and has a background, so a touch outside dismisses it, which runs
        // the listener below.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                orderInfoDetailMore.setImageResource(R.mipmap.ic_to_up);
                orderInfoOverlay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 判断是否显示已选乘客
     */
    private void showPassengerList() {
        // Name and phone are filled from the first selected passenger only when exactly one is
        // selected. With two or more, the fields keep whatever is in them.
        if (selectAdapter.getData().size() > 0) {
            orderPassengerList.setVisibility(View.VISIBLE);
        } else {
            orderPassengerList.setVisibility(View.GONE);
        }
        if (numberOfPeople == 0) {
            orderInfoName.setText("");
            orderInfoPhone.setText("");
        } else if (numberOfPeople == 1) {
            Intent data = selectAdapter.getItem(0);
            if (data != null) {
                Utils.setControlText(orderInfoName, data.getStringExtra("name"), "");
                Utils.setControlText(orderInfoPhone, data.getStringExtra("phone"), "");
            } else {
                orderInfoName.setText("");
                orderInfoPhone.setText("");
            }
        }
    }

    /**
     * 计算价格
     */
    private void imputedPrice() {
        // Ticket price and insurance price are each multiplied by the passenger count: 100 and 20
        // with 2 passengers gives 200 + 40 = 240. Any exception while formatting or parsing sets
        // the total to ￥0 and logs it.
        try {
            String temp = Utils.getPriceFormat(selectAdapter.getPrice());
            String temp1 = Utils.getPriceFormat(insurancePrice);
            double priceAdult = Double.parseDouble(temp) * numberOfPeople;
            double priceInsure = Double.parseDouble(temp1) * numberOfPeople;
            double totalPrices = priceAdult + priceInsure;
            if (totalPrices > 0) {
                orderInfoTotalPrices.setText("￥" + Utils.getPriceFormat(totalPrices));
            } else {
                orderInfoTotalPrices.setText("￥0");
            }
        } catch (Exception e) {
            orderInfoTotalPrices.setText("￥0");
            Log.e("OrderInfoActivity", e.getMessage() + "\n" + Utils.callMethodAndLine(e));
        }
    }

    /**
     * Writes the ticket price, seat and both counts into the popup, then updates the section
     * visibility and the total.
     */
    private void setPopupAdult() {
        holder.adult_price.setText(selectAdapter.getPrice());
        holder.adult_seat.setText(selectAdapter.getSeat());
        holder.adult_count.setText("x" + numberOfPeople);
        holder.insure_count.setText("x" + numberOfPeople);
        showDetail();
        imputedPrice();
    }

    /**
     * The same refresh, run after the insurance choice changes.
     */
    private void setPopupInsure() {
        holder.insure_price.setText(insurancePrice);
        holder.insure_seat.setText(insuranceType);
        holder.insure_count.setText("x" + numberOfPeople);
        showDetail();
        imputedPrice();
    }

    /**
     * With passengers selected, the ticket line shows, and the insurance line is made visible when
     * the insurance price times the count is above zero. With none selected, all lines are hidden
     * and the no-detail text shows.
     */
    private void showDetail() {
        if (numberOfPeople > 0) {
            holder.adult_ll.setVisibility(View.VISIBLE);
            if (Double.parseDouble(Utils.getPriceFormat(insurancePrice)) * numberOfPeople > 0) {
                holder.insure_ll.setVisibility(View.VISIBLE);
            }
            holder.adult_line.setVisibility(View.VISIBLE);
            holder.not_detail.setVisibility(View.GONE);
        } else {
            holder.adult_ll.setVisibility(View.GONE);
            holder.insure_ll.setVisibility(View.GONE);
            holder.adult_line.setVisibility(View.GONE);
            holder.not_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views of the order detail popup, looked up once from its root in initPopupWindow.
     */
    private class ViewHolder {
        public View rootView;
        public TextView adult_count;
        public LinearLayout adult_ll;
        public TextView adult_price;
        public TextView adult_seat;
        public View adult_line;
        public TextView child_count;
        public LinearLayout child_ll;
        public TextView child_price;
        public TextView child_seat;
        public View child_line;
        public TextView insure_count;
        public LinearLayout insure_ll;
        public TextView insure_price;
        public TextView insure_seat;
        public TextView not_detail;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.not_detail = (TextView) this.rootView.findViewById(R.id.popup_order_not_detail);
            this.adult_seat = (TextView) this.rootView.findViewById(R.id.popup_order_detail_adult_seat);
            this.adult_price = (TextView) this.rootView.findViewById(R.id.popup_order_detail_adult_price);
            this.adult_count = (TextView) this.rootView.findViewById(R.id.popup_order_detail_adult_count);
            this.adult_ll = (LinearLayout) this.rootView.findViewById(R.id.popup_order_detail_adult_ll);
            this.adult_line = this.rootView.findViewById(R.id.popup_order_detail_adult_line);
            this.child_seat = (TextView) this.rootView.findViewById(R.id.popup_order_detail_child_seat);
            this.child_price = (TextView) this.rootView.findViewById(R.id.popup_order_detail_child_price);
            this.child_count = (TextView) this.rootView.findViewById(R.id.popup_order_detail_child_count);
            this.child_ll = (LinearLayout) this.rootView.findViewById(R.id.popup_order_detail_child_ll);
            this.child_line = this.rootView.findViewById(R.id.popup_order_detail_child_line);
            this.insure_seat = (TextView) this.rootView.findViewById(R.id.popup_order_detail_insure_seat);
            this.insure_price = (TextView) this.rootView.findViewById(R.id.popup_order_detail_insure_price);
            this.insure_count = (TextView) this.rootView.findViewById(R.id.popup_order_detail_insure_count);
            this.insure_ll = (LinearLayout) this.rootView.findViewById(R.id.popup_order_detail_insure_ll);
        }
    }
    /**
     * Back first closes an open stop panel and finishes the activity only when the panel is
     * hidden. The finish call in submitOrder goes through the same check.
     */
    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        if (seatSelectStayll.getVisibility()==View.VISIBLE){
            showStayInfo(false);
        }
        else{
            super.finish();
        }
    }
}
