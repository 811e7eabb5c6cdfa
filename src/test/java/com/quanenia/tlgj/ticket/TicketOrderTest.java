/*
 * Drives the ticket order screens end to end against the server object held by AppTestRunner: the
 * static helpers log in, save passengers, submit an order and pay it, and the other tests here and
 * TicketSearchTest reuse them. Each test then opens the order detail or order list screen, waits
 * on the main looper until polled states appear in the rows, and checks both the screen and the
 * server's stored order. Every screen a test opens is added to the shared list, and tearDown
 * finishes each one and clears the paid flag. The list helpers simulate touch drags and a
 * pull-to-refresh to drive paging.
 */
package com.quanenia.tlgj.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.app.PayTaskTestAccess;
import com.dorsatec.model.UICallbackListener;
import com.quanenia.tlgj.Activity.User.Ticket.MyOrderInfoActivity;
import com.quanenia.tlgj.Activity.User.Ticket.MyOrderListActivity;
import com.quanenia.tlgj.Activity.User.Ticket.SelectPayActivity;
import com.quanenia.tlgj.Activity.User.Ticket.TicketActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.TestUtil;
import com.quanenia.tlgj.Utils.ExRecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quanenia.tlgj.TestUtil.waitFor;
import static com.quanenia.tlgj.ticket.TicketBookTest.savePassenger;
import static com.quanenia.tlgj.ticket.TicketSearchTest.day;
import static com.quanenia.tlgj.ticket.TicketSearchTest.row;
import static com.quanenia.tlgj.ticket.TicketSearchTest.tap;
import static com.quanenia.tlgj.ticket.TicketSearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TicketOrderTest {

    /**
     * Every activity a test builds goes here, so that tearDown can finish it whether the test
     * passed or failed.
     */
    private final List<Activity> opened = new ArrayList<>();

    /** Stops the order screens' polling timers, which would outlive the test. */
    @After
    public void tearDown() {
        // Resets the flag read by PayTask, so the next test starts with payments answering unpaid.
        PayTaskTestAccess.setPaid(false);
        for (Activity a : opened) a.finish();
    }

    /** Logs in, saves the passengers and orders seat O of G6115 today for them, as the booking screen sends it. */
    public static String order(String mobile, String... names) throws Exception {
        TestUtil.login(mobile);
        // Only two ID numbers exist, so more than two names would index past the array; the
        // passenger at position i gets ID i.
        String[] ids = {"11010519491231002X", "440106199003071231"};
        for (int i = 0; i < names.length; i++) savePassenger(names[i], ids[i], mobile);
        return submit(mobile);
    }

    static String submit(String mobile) throws Exception {
        return submit(mobile, "G6115", day(0));
    }

    /** Orders seat O of the train on the date, 广州南 → 深圳北, for all the user's saved passengers. */
    static String submit(String mobile, String train, String date) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("station_train_code", train);
        params.put("from_station_telecode", "IZQ");
        params.put("to_station_telecode", "IOQ");
        params.put("ticket_type", "ADULT");
        params.put("train_date", date);
        params.put("total_fee", "41.00");
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        // One item is built per passenger saved under this mobile, including any saved before this
        // call, each on seat code O.
        for (Map<String, Object> p : AppTestRunner.SERVER.passengers(mobile)) {
            HashMap<String, String> item = new HashMap<>();
            item.put("passenger_id", p.get("id") + "");
            item.put("seat_code", "O");
            items.add(item);
        }
        params.put("order_items", items);
        // The anonymous callback can only write to an effectively final holder, so a one-slot
        // array carries the order number out.
        String[] no = {null};
        MyApp.getmDataEngine().submitOrderInfo(MyApp.getUid(), MyApp.getToken(), params, new UICallbackListener<String>() {
            public void onSuccess(String data) { no[0] = data; }
            // A failed submit throws from inside the callback rather than leaving the wait below
            // to run on with a null number.
            public void onFailure(int errorEvent, String message) { throw new AssertionError(message); }
        });
        // Blocks until the callback has stored the order number the server returned.
        waitFor(() -> no[0] != null);
        return no[0];
    }

    /** Pays the order through the payment stand-in set to paid. */
    public static void pay(String orderNo) throws Exception {
        JSONObject[] answer = {null};
        MyApp.getmDataEngine().payOrder("ali", orderNo, MyApp.getUid(), MyApp.getToken(), new UICallbackListener<JSONObject>() {
            public void onSuccess(JSONObject data) { answer[0] = data; }
            public void onFailure(int errorEvent, String message) { throw new AssertionError(message); }
        });
        // The payOrder answer carries the payment string in its "data" field, which PayTask
        // consumes below.
        waitFor(() -> answer[0] != null);
        // The flag is set only around this one PayTask call, so the app's own pay attempts in the
        // same test still answer unpaid.
        PayTaskTestAccess.setPaid(true);
        assertTrue(new PayTask(null).pay(answer[0].optString("data"), true).startsWith("resultStatus={9000}"));
        PayTaskTestAccess.setPaid(false);
    }

    /** The order screen as the order list opens it. */
    MyOrderInfoActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its loading and polling
        // begin at once.
        MyOrderInfoActivity info = Robolectric.buildActivity(MyOrderInfoActivity.class, intent).setup().get();
        opened.add(info);
        return info;
    }

    static String ticketState(MyOrderInfoActivity info, int i) {
        // Running 20 ms of main-looper time lets posted binds and poll timers fire before the row
        // is read. Returning "" for an unbound row lets waitFor keep polling instead of failing on
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View r = row(info, R.id.my_order_info_list, i);
        return r == null ? "" : text(r, R.id.item_my_order_info_state);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> ticket(String mobile, int item) {
        List<Map<String, Object>> orders = AppTestRunner.SERVER.orders(mobile);
        // The last entry in the server's list for this mobile is taken as the order just
        // submitted; item selects the ticket within it.
        return ((List<Map<String, Object>>) orders.get(orders.size() - 1).get("order_items")).get(item);
    }

    /** 微信支付 with no WeChat client → 支付失败; the Alipay stand-in answers unpaid → 支付失败 and the order stays unpaid; set to paid → 付款成功, the order reloads and moves on to bought. */
    @Test
    public void payAnOrder() throws Exception {
        String mobile = "13900000301";
        String no = order(mobile, "吴一");
        // The detail screen reads the order by the order_id extra; position is passed the same way
        // the order list passes it.
        MyOrderInfoActivity info = open(new Intent().putExtra("position", 0).putExtra("order_id", no));
        waitFor(() -> ticketState(info, 0).equals("等待支付"));
        assertEquals("订单处理", text(info, R.id.my_order_info_state));
        assertEquals(View.VISIBLE, info.findViewById(R.id.my_order_info_pay).getVisibility());

        tap(info.findViewById(R.id.my_order_info_pay));
        // The pay screen is started for a result; the test builds it from the same intent because
        // Robolectric does not launch it.
        Intent payIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        SelectPayActivity pay = Robolectric.buildActivity(SelectPayActivity.class, payIntent).setup().get();
        assertEquals("￥41.00", text(pay, R.id.select_pay_price));
        tap(pay.findViewById(R.id.select_pay_wxpay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The WeChat request still reaches the server under "wx/" plus the order number even
        // though the pay attempt ends in 支付失败.
        assertTrue(AppTestRunner.SERVER.payRequests().contains("wx/" + no));
        assertEquals(1, ticket(mobile, 0).get("order_status"));
        // Clears the last toast, so the next wait sees the Alipay failure and not the earlier
        // WeChat one.
        ShadowToast.reset();
        tap(pay.findViewById(R.id.select_pay_alipay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ticket(mobile, 0).get("order_status"));

        PayTaskTestAccess.setPaid(true);
        tap(pay.findViewById(R.id.select_pay_alipay));
        waitFor(() -> "付款成功".equals(ShadowToast.getTextOfLatestToast()) && pay.isFinishing());
        // Hands the pay screen's result back to the detail screen by hand, which is what makes it
        // reload as 已付款.
        shadowOf(info).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitFor(() -> text(info, R.id.my_order_info_state).equals("已付款"));
        // polled every 5 s: 付款成功, then 正在购票, then 购票成功
        waitFor(() -> ticketState(info, 0).equals("正在购票"));
        waitFor(() -> ticketState(info, 0).equals("购票成功"));
        // The stored status is checked against the server only after the row shows 购票成功.
        assertEquals(5, ticket(mobile, 0).get("order_status"));
        // The pickup text is 取票号: followed by the server's official order number for the ticket.
        assertEquals("取票号:" + ticket(mobile, 0).get("order_official_no"), text(info, R.id.my_order_info_take_ticket));
    }

    /** A paid order for two is polled on to 购票成功 with its 取票号; one ticket is refunded and followed to 退票成功 while the other stays bought; 再次预订 hands back to booking. */
    @Test
    public void followRefundAndBookAgain() throws Exception {
        String mobile = "13900000201";
        String no = order(mobile, "郑一", "王二");
        pay(no);
        // The count is read after paying, so the one refund below must raise it by exactly one.
        int left = AppTestRunner.SERVER.seatsLeft("G6115", day(0), "O");
        MyOrderInfoActivity info = open(new Intent().putExtra("position", 0).putExtra("order_id", no));
        // Both rows have to reach 购票成功, since the refund button applies to a bought ticket.
        waitFor(() -> ticketState(info, 0).equals("购票成功") && ticketState(info, 1).equals("购票成功"));
        assertEquals(no, text(info, R.id.my_order_info_no));
        assertEquals("取票号:" + ticket(mobile, 0).get("order_official_no"), text(info, R.id.my_order_info_take_ticket));
        assertEquals(ticket(mobile, 1).get("ticket_no"), text(row(info, R.id.my_order_info_list, 1), R.id.item_my_order_info_ticket_code));
        View refund = info.findViewById(R.id.my_order_info_refund);
        assertEquals(View.VISIBLE, refund.getVisibility());
        // holders rebound to each other's rows: the border stays with the selected first row
        RecyclerView list = (RecyclerView) info.findViewById(R.id.my_order_info_list);
        // Binding each holder to the other's position checks that the border follows the selected
        // position and not the holder.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0), second = list.findViewHolderForAdapterPosition(1);
        list.getAdapter().onBindViewHolder(first, 1);
        list.getAdapter().onBindViewHolder(second, 0);
        assertTrue(first.itemView.getBackground() instanceof ColorDrawable);
        assertTrue(!(second.itemView.getBackground() instanceof ColorDrawable));
        // The original bindings are restored, so later reads of rows 0 and 1 see their own
        // tickets.
        list.getAdapter().onBindViewHolder(first, 0);
        list.getAdapter().onBindViewHolder(second, 1);

        tap(refund);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && ticketState(info, 0).equals("正在退票"));
        // The refund button hides as soon as the refund is accepted, so the same ticket cannot be
        // refunded twice.
        assertEquals(View.GONE, refund.getVisibility());
        waitFor(() -> ticketState(info, 0).equals("退票成功"));
        assertEquals("购票成功", ticketState(info, 1));
        // Only the refunded ticket's status moves; the second ticket keeps the bought status
        // checked for the other test.
        assertEquals(9, ticket(mobile, 0).get("order_status"));
        assertEquals(5, ticket(mobile, 1).get("order_status"));
        assertEquals(left + 1, AppTestRunner.SERVER.seatsLeft("G6115", day(0), "O"));

        // A first click on the second, still-bought row selects it and shows refund again; a
        // second click hides it.
        row(info, R.id.my_order_info_list, 1).performClick();
        assertEquals(View.VISIBLE, refund.getVisibility());
        row(info, R.id.my_order_info_list, 1).performClick();
        assertEquals(View.GONE, refund.getVisibility());

        tap(info.findViewById(R.id.my_order_info_again));
        // The list screen acts on this result code by starting booking, as
        // myOrdersPagedRefreshedAndOpened checks.
        assertEquals(123, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
    }

    /** A screen destroyed while it follows a refund, as on rotation, polls no more. */
    @Test
    public void destroyedScreenPollsNoMore() throws Exception {
        String mobile = "13900000202";
        String no = order(mobile, "陈一");
        pay(no);
        // Built with a controller so the test can take the screen through pause, stop and destroy
        // itself.
        ActivityController<MyOrderInfoActivity> screen = Robolectric.buildActivity(MyOrderInfoActivity.class, new Intent().putExtra("order_id", no)).setup();
        MyOrderInfoActivity info = screen.get();
        opened.add(info);
        waitFor(() -> ticketState(info, 0).equals("购票成功"));
        tap(info.findViewById(R.id.my_order_info_refund));
        waitFor(() -> ticketState(info, 0).equals("正在退票"));
        // Destroys the screen while the refund is still 正在退票, as a rotation would.
        screen.pause().stop().destroy();
        // Waits 7 s of real time, longer than one 5 s poll interval, so a surviving timer would
        // have had its chance to fire.
        long end = System.currentTimeMillis() + 7000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(7, ticket(mobile, 0).get("order_status"));
    }

    static int rows(MyOrderListActivity list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.Adapter rows = ((RecyclerView) list.findViewById(R.id.my_order_list)).getAdapter();
        int n = rows.getItemCount();
        // The load footer counts as an adapter item, so it is left out; for example 11 orders plus
        // the footer give 12 items, and 11 is returned.
        return n > 0 && rows.getItemViewType(n - 1) == ExRecyclerView.TYPE_FOOTER ? n - 1 : n;
    }

    /** A finger drags the list up to its end, or down from the top to refresh. */
    static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // A downward drag starts 10 px below the top and an upward one 10 px above the bottom, so
        // either has the full height to travel.
        int x = v.getWidth() / 2, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of a tenth of dy each, 10 ms apart; for dy = 600 the finger steps 60 px at
            // a time from y 10 to y 610.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // A second of idle time lets the fling settle and any load the drag triggered begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Pulls the list down from the top. The spinner then animates into place and its end calls the
     * refresh listener; the host does not draw, so no animation ends, and the test makes that call.
     */
    static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
        drag(refresh, 600);
        assertTrue(refresh.isRefreshing());
        // The listener field is private in the support library, so reflection is the only way to
        // reach it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** Eleven orders show ten and load the eleventh at the end; a refresh starts again at page one and still loads on; a row opens its order; 再次预订 from it goes to booking. */
    @Test
    public void myOrdersPagedRefreshedAndOpened() throws Exception {
        String mobile = "13900000401";
        // Only this first order saves a passenger; the ten submits below reuse that passenger,
        // giving eleven one-ticket orders.
        String first = order(mobile, "冯一");
        String last = first;
        for (int i = 1; i < 11; i++) last = submit(mobile);
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("isStart", true)).setup().get();
        opened.add(list);
        // The first page holds ten orders, so the eleventh stays unloaded until the list is
        // dragged to its end.
        waitFor(() -> rows(list) == 10);
        // Orders are listed newest first, so row 0 is the last order submitted.
        assertEquals(last, text(row(list, R.id.my_order_list, 0), R.id.my_order_list_no));
        assertEquals("1张", text(row(list, R.id.my_order_list, 0), R.id.my_order_list_count));
        assertEquals("广州南", text(row(list, R.id.my_order_list, 0), R.id.header_train_begin_station));
        assertEquals("09:22", text(row(list, R.id.my_order_list, 0), R.id.header_train_begin_time));
        View recycler = list.findViewById(R.id.my_order_list);
        // Dragging 3000 px upward reaches the end of the list and makes it load the next page.
        drag(recycler, -3000);
        waitFor(() -> rows(list) == 11);

        ((RecyclerView) recycler).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pullToRefresh((SwipeRefreshLayout) list.findViewById(R.id.my_order_refresh));
        // A refresh reloads only page one, so the count falls back from eleven to ten.
        waitFor(() -> rows(list) == 10);
        drag(recycler, 300);
        drag(recycler, -3000);
        waitFor(() -> rows(list) == 11);
        // After paging again, the oldest order comes last, in row 10.
        assertEquals(first, text(row(list, R.id.my_order_list, 10), R.id.my_order_list_no));

        row(list, R.id.my_order_list, 10).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(first, detail.getStringExtra("order_id"));
        MyOrderInfoActivity info = open(detail);
        tap(info.findViewById(R.id.my_order_info_again));
        // The list gets the detail screen's result code with no data and, as for the empty list,
        // starts booking and finishes.
        shadowOf(list).receiveResult(detail, shadowOf(info).getResultCode(), null);
        assertEquals(TicketActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /** The order list's recycler around an adapter whose row types come from its items: rows typed by item between a header and the load footer, an inserted item shows; a grid set before the adapter gives the header a whole row. */
    @Test
    public void orderListWrapsTypedRowsAndInserts() throws Exception {
        TestUtil.login("13900000403");
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        opened.add(list);
        // The empty-order text showing means the first load has finished, so it will not overwrite
        // the adapter set below.
        waitFor(() -> list.findViewById(R.id.not_order_tx).getVisibility() == View.VISIBLE);
        List<String> items = new ArrayList<>(Arrays.asList("甲", "乙乙"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> typed = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The view type is the item's length, so 甲 is type 1 and 乙乙 type 2; neither collides
            // with the header or footer types.
            public int getItemViewType(int position) { return items.get(position).length(); }
            public int getItemCount() { return items.size(); }
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {}; }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { ((TextView) holder.itemView).setText(items.get(position)); }
        };
        ExRecyclerView recycler = (ExRecyclerView) list.findViewById(R.id.my_order_list);
        recycler.addHeaderView(new TextView(list));
        recycler.setAdapter(typed);
        recycler.setLoadEnable(true);
        // One header and two items give three rows, with the footer left out by rows().
        assertEquals(3, rows(list));
        RecyclerView.Adapter rows = recycler.getAdapter();
        assertEquals(Arrays.asList(ExRecyclerView.TYPE_HEADER, 1, 2, ExRecyclerView.TYPE_FOOTER),
                Arrays.asList(rows.getItemViewType(0), rows.getItemViewType(1), rows.getItemViewType(2), rows.getItemViewType(3)));
        // Inserting 丙丙丙 at item 1 must appear at adapter position 2, shifted by the header.
        items.add(1, "丙丙丙");
        typed.notifyItemInserted(1);
        // Called only to let the main looper lay out the insert; its count is not checked.
        rows(list);
        View added = row(list, R.id.my_order_list, 2);
        assertEquals("丙丙丙", added == null ? null : ((TextView) added).getText().toString());

        ExRecyclerView grid = new ExRecyclerView(list);
        grid.setLayoutManager(new GridLayoutManager(list, 2));
        grid.addHeaderView(new TextView(list));
        grid.setAdapter(typed);
        // The header at position 0 spans both columns of the two-column grid because the grid
        // manager was set before the adapter.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
    }

    /** Without orders, the empty list offers booking. */
    @Test
    public void noOrdersOffersBooking() throws Exception {
        TestUtil.login("13900000402");
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("isStart", true)).setup().get();
        View offer = list.findViewById(R.id.not_order_tx);
        // The empty-order offer appears only after the first load comes back with no orders.
        waitFor(() -> offer.getVisibility() == View.VISIBLE);
        tap(offer);
        assertEquals(TicketActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
