/*
 * Covers ticket booking against the test server. savePassenger stores passengers through the data
 * engine. tapSeat uses the search helpers from TicketSearchTest to open a train's seat screen,
 * taps a seat row, and returns the intent that screen starts: the login screen for a logged-out
 * user, the order screen otherwise. passengerRow, tick and count read the two passenger ListViews
 * of OrderInfoActivity, one for passengers not yet chosen and one for chosen ones. The tests check
 * what reaches the server through AppTestRunner.SERVER. Booking, passenger limits and totals, the
 * passenger form, and insurance choice are each covered.
 */
package com.quanenia.tlgj.ticket;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.quanenia.tlgj.Activity.User.Ticket.InsureActivity;
import com.quanenia.tlgj.Activity.User.Ticket.InsureWebActivity;
import com.quanenia.tlgj.Activity.User.Ticket.MyOrderInfoActivity;
import com.quanenia.tlgj.Activity.User.Ticket.OrderInfoActivity;
import com.quanenia.tlgj.Activity.User.Ticket.PassengerActivity;
import com.quanenia.tlgj.Activity.User.Ticket.SeatSelectActivity;
import com.quanenia.tlgj.Activity.User.Ticket.SurplusTicketActivity;
import com.quanenia.tlgj.Activity.User.UserLogin;
import com.quanenia.tlgj.Adapter.InsureSelectAdapter;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.TestUtil;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quanenia.tlgj.TestUtil.waitFor;
import static com.quanenia.tlgj.ticket.TicketSearchTest.day;
import static com.quanenia.tlgj.ticket.TicketSearchTest.row;
import static com.quanenia.tlgj.ticket.TicketSearchTest.searchToday;
import static com.quanenia.tlgj.ticket.TicketSearchTest.tap;
import static com.quanenia.tlgj.ticket.TicketSearchTest.text;
import static com.quanenia.tlgj.ticket.TicketSearchTest.trainRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TicketBookTest {

    /** Saves a passenger for the logged-in user, as the saved-passenger screen does. */
    static void savePassenger(String name, String idNo, String mobile) throws Exception {
        // The passenger is sent as a map of fields, with the ID type fixed to the default shown by
        // the passenger form.
        HashMap<String, String> map = new HashMap<>();
        map.put("passenger_name", name);
        map.put("passenger_id_type", "二代身份证");
        map.put("passenger_id_no", idNo);
        map.put("mobile", mobile);
        // A lambda cannot assign to a local, so a one-element array serves as the done flag.
        boolean[] done = {false};
        MyApp.getmDataEngine().operatePassenger(MyApp.getUid(), MyApp.getToken(), 1, map, new UICallbackListener<Object>() {
            public void onSuccess(Object data) { done[0] = true; }
            // A failure throws from inside the callback rather than setting the flag.
            public void onFailure(int errorEvent, String message) { throw new AssertionError(message); }
        });
        // Polls until the server has confirmed the save.
        waitFor(() -> done[0]);
    }

    /** Today's 广州南 → 深圳北 trains, train row t, seat row s tapped: the intent SeatSelectActivity starts. */
    static Intent tapSeat(int t, int s) throws Exception {
        SurplusTicketActivity trains = searchToday();
        trainRow(trains, t).performClick();
        // The seat screen is built from the intent that the train list started.
        SeatSelectActivity seats = Robolectric.buildActivity(SeatSelectActivity.class, shadowOf(trains).getNextStartedActivity()).setup().get();
        // Seats load asynchronously, so the test waits until row s exists before tapping it.
        waitFor(() -> row(seats, R.id.seat_select_list, s) != null);
        row(seats, R.id.seat_select_list, s).findViewById(R.id.item_seat_select_content).performClick();
        return shadowOf(seats).getNextStartedActivity();
    }

    static View passengerRow(OrderInfoActivity order, int list, int i) {
        // Pending redraws are run first so that the child read matches the current list.
        // getChildAt indexes drawn rows, not adapter entries.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((ListView) order.findViewById(list)).getChildAt(i);
    }

    static void tick(OrderInfoActivity order, int list, int i) {
        ((CheckBox) passengerRow(order, list, i).findViewById(R.id.item_passenger_checkbox)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int count(OrderInfoActivity order, int list) {
        // The adapter count covers every entry, including rows that are not drawn.
        return ((ListView) order.findViewById(list)).getAdapter().getCount();
    }

    /** A logged-out user taps 二等座 of G79, logs in, ticks a saved passenger and one added here, checks the price detail and submits. */
    @Test
    public void bookTwoPassengers() throws Exception {
        String mobile = "13900000101";
        // The first train row and the third seat row are used. With nobody logged in, the seat
        // screen sends the user to login.
        Intent login = tapSeat(0, 2);
        assertEquals(UserLogin.class.getName(), login.getComponent().getClassName());
        TestUtil.login(mobile);
        // After login, the order screen is started through the application, so its intent is
        // popped from the application's queue.
        Intent book = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), book.getComponent().getClassName());
        // The passenger is saved after login because the save uses the uid and token of the
        // logged-in user.
        savePassenger("张三", "11010519491231002X", "13900000102");

        // The seat count before the order is kept so that the end of the test can check that it
        // fell by two.
        int left = AppTestRunner.SERVER.seatsLeft("G79", day(0), "O");
        OrderInfoActivity order = Robolectric.buildActivity(OrderInfoActivity.class, book).setup().get();
        waitFor(() -> count(order, R.id.order_info_passenger_not_select_list) == 1);
        assertEquals("G79", text(order, R.id.header_train_number));

        order.findViewById(R.id.order_info_add_passenger).performClick();
        // Adding a passenger goes through startActivityForResult, and receiveResult below hands
        // the editor's result back to the order screen.
        Intent add = shadowOf(order).getNextStartedActivityForResult().intent;
        PassengerActivity passenger = Robolectric.buildActivity(PassengerActivity.class, add).setup().get();
        ((EditText) passenger.findViewById(R.id.passenger_name)).setText("李四");
        ((EditText) passenger.findViewById(R.id.passenger_id)).setText("440106199003071231");
        ((EditText) passenger.findViewById(R.id.passenger_phone)).setText("13900000103");
        passenger.findViewById(R.id.passenger_submit).performClick();
        waitFor(passenger::isFinishing);
        shadowOf(order).receiveResult(add, shadowOf(passenger).getResultCode(), shadowOf(passenger).getResultIntent());
        // The passenger added through the editor joins the saved one in the not-chosen list.
        assertEquals(2, count(order, R.id.order_info_passenger_not_select_list));

        // Ticking the first passenger also fills the contact name and phone from that passenger.
        tick(order, R.id.order_info_passenger_not_select_list, 0);
        assertEquals("张三", text(order, R.id.order_info_name));
        assertEquals("13900000102", text(order, R.id.order_info_phone));
        // The ticked passenger has left the not-chosen list, so row 0 is now the passenger added
        // through the editor.
        tick(order, R.id.order_info_passenger_not_select_list, 0);
        assertEquals(2, count(order, R.id.order_info_passenger_list));
        // Two passengers cost ￥82.00 in total, which is ￥41.00 each.
        assertEquals("￥82.00", text(order, R.id.order_info_total_prices));

        tap(order.findViewById(R.id.order_show_detail));
        // The price-detail popup is read from the application shadow as the latest popup shown.
        PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(detail.isShowing());
        assertEquals("二等座", text(detail.getContentView(), R.id.popup_order_detail_adult_seat));
        assertEquals("x2", text(detail.getContentView(), R.id.popup_order_detail_adult_count));
        detail.dismiss();

        tap(order.findViewById(R.id.order_info_submit));
        waitFor(order::isFinishing);
        // A submitted order closes the order screen and opens the order detail. The order_id extra
        // must match the order number of the server's newest order.
        Intent opened = shadowOf(order).getNextStartedActivity();
        assertEquals(MyOrderInfoActivity.class.getName(), opened.getComponent().getClassName());
        List<Map<String, Object>> orders = AppTestRunner.SERVER.orders(mobile);
        Map<String, Object> made = orders.get(orders.size() - 1);
        assertEquals(made.get("order_no"), opened.getStringExtra("order_id"));
        assertEquals(82.0, made.get("total_fee"));
        assertEquals(2, ((List<?>) made.get("order_items")).size());
        assertEquals(left - 2, AppTestRunner.SERVER.seatsLeft("G79", day(0), "O"));
    }

    static String error(OrderInfoActivity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Returns null when the field shows no error.
        return e == null ? null : e.toString();
    }

    /** Booking rules: at most min(5, tickets left) passengers, unticking moves the passenger back, the total follows the count, the contact is checked before anything is sent. */
    @Test
    public void passengerLimitTotalsAndContact() throws Exception {
        String mobile = "13900000111";
        TestUtil.login(mobile);
        savePassenger("赵一", "11010519491231002X", "13900000112");
        savePassenger("钱二", "440106199003071231", "13900000113");
        savePassenger("孙三", "440304198512124569", "13900000114");
        Intent book = tapSeat(0, 0);
        // The count extra limits how many passengers can be chosen, and here it is 2.
        assertEquals(2, book.getIntExtra("count", 0));
        OrderInfoActivity order = Robolectric.buildActivity(OrderInfoActivity.class, book).setup().get();
        int notSelected = R.id.order_info_passenger_not_select_list, selected = R.id.order_info_passenger_list;
        waitFor(() -> count(order, notSelected) == 3);

        // Submitting with nobody chosen shows a toast and sends nothing.
        tap(order.findViewById(R.id.order_info_submit));
        assertEquals("至少选择1名乘客", ShadowToast.getTextOfLatestToast());

        tick(order, notSelected, 0);
        tick(order, notSelected, 0);
        // Two passengers at ￥128.50 each give ￥257.00.
        assertEquals("￥257.00", text(order, R.id.order_info_total_prices));
        // Choosing a third passenger beyond the limit shows the limit toast and leaves both lists
        // and the total as they were.
        passengerRow(order, notSelected, 0).findViewById(R.id.item_passenger_content).performClick();
        assertEquals("当前订单最多选择2名乘客, 不能再选择乘客!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(order, notSelected));
        assertEquals(2, count(order, selected));
        assertEquals("￥257.00", text(order, R.id.order_info_total_prices));

        // Unticking a chosen passenger moves them back, giving 2 not chosen and 1 chosen, and the
        // total halves to ￥128.50.
        tick(order, selected, 0);
        assertEquals(2, count(order, notSelected));
        assertEquals(1, count(order, selected));
        assertEquals("￥128.50", text(order, R.id.order_info_total_prices));

        ((EditText) order.findViewById(R.id.order_info_name)).setText("");
        // An empty contact name stops the submit with an error on the name field.
        tap(order.findViewById(R.id.order_info_submit));
        assertEquals("请输入联系人姓名", error(order, R.id.order_info_name));
        ((EditText) order.findViewById(R.id.order_info_name)).setText("钱二");
        ((EditText) order.findViewById(R.id.order_info_phone)).setText("12900000113");
        tap(order.findViewById(R.id.order_info_submit));
        assertEquals("请输入正确的手机号码", error(order, R.id.order_info_phone));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the queued tasks have run, the server holds no order, which shows that the contact
        // checks ran before any request.
        assertTrue(AppTestRunner.SERVER.orders(mobile).isEmpty());

        tick(order, selected, 0);
        assertEquals(0, count(order, selected));
        // With nobody chosen, the total shows ￥0 and the contact name is cleared.
        assertEquals("￥0", text(order, R.id.order_info_total_prices));
        assertEquals("", text(order, R.id.order_info_name));

        // a tick, and a tap on another passenger before the lists are drawn again: both are chosen
        View third = passengerRow(order, notSelected, 2), first = passengerRow(order, notSelected, 0);
        ((CheckBox) third.findViewById(R.id.item_passenger_checkbox)).performClick();
        first.findViewById(R.id.item_passenger_content).performClick();
        // Both the ticked third row and the tapped first row end up chosen.
        assertEquals(2, count(order, selected));
        assertEquals("￥257.00", text(order, R.id.order_info_total_prices));
        // a ticked passenger deleted in the editor leaves the count and the total
        passengerRow(order, selected, 0).findViewById(R.id.item_passenger_content).performLongClick();
        Intent edit = shadowOf(order).getNextStartedActivityForResult().intent;
        PassengerActivity passenger = Robolectric.buildActivity(PassengerActivity.class, edit).setup().get();
        ((ViewGroup) passenger.findViewById(R.id.llHeaderOther)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(passenger::isFinishing);
        shadowOf(order).receiveResult(edit, shadowOf(passenger).getResultCode(), shadowOf(passenger).getResultIntent());
        // The passenger deleted in the editor leaves the chosen list, and the total drops back to
        // one fare.
        assertEquals(1, count(order, selected));
        assertEquals("￥128.50", text(order, R.id.order_info_total_prices));
    }

    /** PassengerActivity as booking opens it: the ID-type row opens the type dialog; a bad number for the type, or a bad phone, is refused; a good one is stored. */
    @Test
    public void newPassengerIdTypeAndChecks() throws Exception {
        String mobile = "13900000121";
        TestUtil.login(mobile);
        // An empty intent opens the form for a new passenger, with the default ID type selected.
        PassengerActivity passenger = Robolectric.buildActivity(PassengerActivity.class, new Intent()).setup().get();
        assertEquals("二代身份证", text(passenger, R.id.passenger_id_type));
        tap(passenger.findViewById(R.id.passenger_id_type));
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        // Picking list position 1 selects the second type. The negative button then closes the
        // dialog, and the idle lets the type label update.
        types.getListView().performItemClick(null, 1, 0);
        types.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("护照", text(passenger, R.id.passenger_id_type));

        EditText id = (EditText) passenger.findViewById(R.id.passenger_id), phone = (EditText) passenger.findViewById(R.id.passenger_phone);
        ((EditText) passenger.findViewById(R.id.passenger_name)).setText("周四");
        // A three-character number fails the passport check, which shows both the toast and a
        // field error.
        id.setText("E12");
        phone.setText("13900000122");
        tap(passenger.findViewById(R.id.passenger_submit));
        assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());
        assertEquals("护照格式不正确!", id.getError().toString());

        id.setText("E1234567");
        // This phone number has ten digits, one too few, so the phone field gets an error.
        phone.setText("1390000012");
        tap(passenger.findViewById(R.id.passenger_submit));
        assertEquals("手机号码有误!", phone.getError().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The server still has no passenger for this user, so nothing was sent while the checks
        // failed.
        assertTrue(AppTestRunner.SERVER.passengers(mobile).isEmpty());

        phone.setText("13900000122");
        tap(passenger.findViewById(R.id.passenger_submit));
        waitFor(passenger::isFinishing);
        assertEquals(PassengerActivity.ADD_PASSENGER, shadowOf(passenger).getResultCode());
        Map<String, Object> saved = AppTestRunner.SERVER.passengers(mobile).get(0);
        assertEquals("护照", saved.get("id_type"));
        assertEquals("E1234567", saved.get("id_no"));
        // The result intent carries the new server id as a string in the uid extra.
        assertEquals(saved.get("id") + "", shadowOf(passenger).getResultIntent().getStringExtra("uid"));
    }

    /** The insurances from the server, the second one chosen, its clause page opened, the choice handed back to booking. */
    @Test
    public void chooseInsuranceAndReadClause() throws Exception {
        InsureActivity insure = Robolectric.buildActivity(InsureActivity.class, new Intent()).setup().get();
        // Insurances load asynchronously, so the test waits until the second row exists.
        waitFor(() -> row(insure, R.id.insure_select_list, 1) != null);
        View first = row(insure, R.id.insure_select_list, 0), second = row(insure, R.id.insure_select_list, 1);
        assertEquals("铁路乘意险", text(first, R.id.item_insure_title));
        assertEquals("￥10.00", text(second, R.id.item_insure_price));
        RadioButton firstChoice = (RadioButton) first.findViewById(R.id.item_insure_rb), secondChoice = (RadioButton) second.findViewById(R.id.item_insure_rb);
        // The first insurance is chosen by default, and choosing another one clears it.
        assertTrue(firstChoice.isChecked());
        secondChoice.performClick();
        assertTrue(secondChoice.isChecked());
        assertTrue(!firstChoice.isChecked());

        second.findViewById(R.id.item_insure_content_ll).performClick();
        Intent clause = shadowOf(insure).getNextStartedActivity();
        // The clause URL ends in 2, which is the same code that the second insurance hands back
        // below.
        assertEquals(AppTestRunner.SERVER.url() + "/insurance/clause/2", clause.getStringExtra("url"));
        InsureWebActivity web = Robolectric.buildActivity(InsureWebActivity.class, clause).setup().get();
        assertEquals("保险条款", text(web, R.id.tvHeaderTitle));
        // The web page must have loaded exactly the URL it was given.
        assertEquals(clause.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.generality_web)).getLastLoadedUrl());

        tap(insure.findViewById(R.id.insure_select_button));
        // The select button returns SELECT_INSURE with the chosen type, code and price.
        assertEquals(InsureActivity.SELECT_INSURE, shadowOf(insure).getResultCode());
        Intent chosen = shadowOf(insure).getResultIntent();
        assertEquals("旅行综合险", chosen.getStringExtra("type"));
        assertEquals("2", chosen.getStringExtra("code"));
        assertEquals("10.00", Utils.getPriceFormat(chosen.getStringExtra("price")));

        // the chosen row's holder rebound to the first insurance shows it unchosen; choosing it there keeps the tap
        RecyclerView list = (RecyclerView) insure.findViewById(R.id.insure_select_list);
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(second), 0);
        assertTrue(!secondChoice.isChecked());
        secondChoice.performClick();
        assertTrue(secondChoice.isChecked());
        // The adapter's code is now "1", because the rebound holder stands for the first
        // insurance.
        assertEquals("1", ((InsureSelectAdapter) list.getAdapter()).getCode());
    }
}
