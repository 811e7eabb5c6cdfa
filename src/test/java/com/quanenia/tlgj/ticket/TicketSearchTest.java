/*
 * Covers the booking search path: picking stations from the A–Z list or by pinyin search, picking
 * a date in the calendar dialog, and the train list and seat screens it opens. The static helpers
 * that read text, format dates, find rows and tap views are shared with TicketOrderTest and
 * TicketBookTest. Screens that would be launched for a result are built from the started intent,
 * and their results are handed back by hand, level by level. Calendar cells are found by walking
 * the dialog's views and reading each tag's date through reflection.
 */
package com.quanenia.tlgj.ticket;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatec.model.business.DataMD.CityMD;
import com.quanenia.tlgj.Activity.User.Ticket.FixedPositionActivity;
import com.quanenia.tlgj.Activity.User.Ticket.SearchCityActivity;
import com.quanenia.tlgj.Activity.User.Ticket.SeatSelectActivity;
import com.quanenia.tlgj.Activity.User.Ticket.SurplusTicketActivity;
import com.quanenia.tlgj.Activity.User.Ticket.TicketActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.TestUtil;
import com.quanenia.tlgj.Utils.CalendarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.quanenia.tlgj.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TicketSearchTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // The date is formatted in the default time zone as yyyy-MM-dd, the form the screens show;
        // offset 1 gives tomorrow.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Taps the day cell of the open calendar dialog, as a user does. */
    static void tapCalendarDay(String date) throws Exception {
        View root = CalendarUtil.getInstance().dialogView;
        // Gives the dialog a fixed 1000 × 4000 size and lays it out, so its cells are laid out
        // before one is clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 4000);
        assertTrue("no cell for " + date, tapCell(root, date));
    }

    static boolean tapCell(View v, String date) throws Exception {
        Object tag = v.getTag();
        // A cell is recognized only by its tag's simple class name, and its date is read through a
        // reflective getDate call.
        if (tag != null && tag.getClass().getSimpleName().equals("MonthCellDescriptor")) {
            Method m = tag.getClass().getMethod("getDate");
            m.setAccessible(true);
            // A disabled cell is passed over even when its date matches, so a day outside the
            // allowed range makes the search fail.
            if (new SimpleDateFormat("yyyy-MM-dd").format((Date) m.invoke(tag)).equals(date) && v.isEnabled()) {
                return v.performClick();
            }
        }
        // The search is depth first and stops at the first cell that takes the click.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (tapCell(((ViewGroup) v).getChildAt(i), date)) return true;
        return false;
    }

    static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((CityMD.DataBean.StationsBean) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        // A missing station gives -1, which the caller passes on as the clicked position.
        return -1;
    }

    /** Pick 深圳 from the A–Z list, 东莞东 by short pinyin, swap, pick tomorrow; the trains between them that day come back. */
    @Test
    public void searchTrainsBetweenTwoStations() throws Exception {
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, new Intent()).setup().get();
        assertEquals("广州南", text(ticket, R.id.ticket_start_tx));
        assertEquals(day(0), text(ticket, R.id.ticket_select_time));
        assertEquals("(今天)", text(ticket, R.id.ticket_select_time_extra));

        // departure from the A–Z list
        ticket.findViewById(R.id.ticket_start).performClick();
        Intent pick = shadowOf(ticket).getNextStartedActivityForResult().intent;
        FixedPositionActivity fixed = Robolectric.buildActivity(FixedPositionActivity.class, pick).setup().get();
        ListView cities = (ListView) fixed.findViewById(R.id.city_content);
        waitFor(() -> cities.getAdapter().getCount() > 0);
        cities.performItemClick(null, row(cities, "深圳"), 0);
        // The station picker ends with result code 2, and the same code is passed to the booking
        // screen.
        assertEquals(2, shadowOf(fixed).getResultCode());
        shadowOf(ticket).receiveResult(pick, 2, shadowOf(fixed).getResultIntent());
        assertEquals("深圳", text(ticket, R.id.ticket_start_tx));

        // arrival by short pinyin on the search screen
        ticket.findViewById(R.id.ticket_end).performClick();
        pick = shadowOf(ticket).getNextStartedActivityForResult().intent;
        fixed = Robolectric.buildActivity(FixedPositionActivity.class, pick).setup().get();
        fixed.findViewById(R.id.fixed_search).performClick();
        Intent find = shadowOf(fixed).getNextStartedActivityForResult().intent;
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, find).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.setText("dgd");
        // Pressing Enter starts the search; dgd must match exactly one station.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView found = (ListView) search.findViewById(R.id.search_list);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        // The search result goes back to the picker first, and the picker's result then goes back
        // to the booking screen.
        shadowOf(fixed).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(ticket).receiveResult(pick, shadowOf(fixed).getResultCode(), shadowOf(fixed).getResultIntent());
        assertEquals("东莞东", text(ticket, R.id.ticket_end_tx));

        ticket.findViewById(R.id.ticket_exchange).performClick();
        assertEquals("东莞东", text(ticket, R.id.ticket_start_tx));
        assertEquals("深圳", text(ticket, R.id.ticket_end_tx));

        // Pending posts are run first so the date row takes the click on a settled screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ticket.findViewById(R.id.ticket_time).performClick();
        tapCalendarDay(day(1));
        assertEquals(day(1), text(ticket, R.id.ticket_select_time));
        assertEquals("(明天)", text(ticket, R.id.ticket_select_time_extra));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        ticket.findViewById(R.id.ticket_query).performClick();
        Intent query = shadowOf(ticket).getNextStartedActivity();
        SurplusTicketActivity trains = Robolectric.buildActivity(SurplusTicketActivity.class, query).setup().get();
        assertEquals("东莞东 - 深圳", text(trains, R.id.tvHeaderTitle));
        // The header holds the date followed by a space and further text, so only the leading date
        // is compared.
        assertTrue(text(trains, R.id.site_header_text).startsWith(day(1) + " "));
        waitFor(() -> trainRow(trains, 0) != null);
        assertEquals(1, ((RecyclerView) trains.findViewById(R.id.site_info_list)).getAdapter().getItemCount());
        View train = trainRow(trains, 0);
        assertEquals("D7101", text(train, R.id.item_site_train_number));
        assertEquals("09:37", text(train, R.id.item_site_begin_time));
        assertEquals("10:10", text(train, R.id.item_site_finish_time));
        assertEquals("二等座", text(train, R.id.item_site_second_type));
        // The 二等座 count shown must equal the server's remaining count for seat code O.
        assertEquals(AppTestRunner.SERVER.seatsLeft("D7101", day(1), "O") + "", text(train, R.id.item_site_second_num));
    }

    /**
     * Searches from the booking screen's defaults, 广州南 on today's date, and returns once the first
     * train row is bound.
     */
    static SurplusTicketActivity searchToday() throws Exception {
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, new Intent()).setup().get();
        ticket.findViewById(R.id.ticket_query).performClick();
        SurplusTicketActivity trains = Robolectric.buildActivity(SurplusTicketActivity.class,
                shadowOf(ticket).getNextStartedActivity()).setup().get();
        waitFor(() -> trainRow(trains, 0) != null);
        return trains;
    }

    static View trainRow(SurplusTicketActivity trains, int i) {
        return row(trains, R.id.site_info_list, i);
    }

    /** A tap reaches only a view that takes taps. */
    static void tap(View v) {
        // Pending main-looper work runs first, and a view that is not clickable is left alone, so
        // tapping a disabled control changes nothing, which the date bar test relies on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (v.isClickable()) v.performClick();
    }

    /** The date bar: today has no previous day; next then previous reloads each day and comes back to today; the last day the picker offers has no next day. */
    @Test
    public void dateBarStaysWithinTodayAndTwoMonths() throws Exception {
        SurplusTicketActivity trains = searchToday();
        View last = trains.findViewById(R.id.site_header_last_day), next = trains.findViewById(R.id.site_header_next_day);
        assertEquals(View.INVISIBLE, trains.findViewById(R.id.site_header_last_img).getVisibility());
        // On today the previous-day control takes no tap, so the header keeps today's date.
        tap(last);
        assertTrue(text(trains, R.id.site_header_text).startsWith(day(0) + " "));

        tap(next);
        waitFor(() -> rowDate(trains).equals(day(1).substring(5)));
        assertTrue(text(trains, R.id.site_header_text).startsWith(day(1) + " "));
        assertEquals(View.VISIBLE, trains.findViewById(R.id.site_header_last_img).getVisibility());

        tap(last);
        waitFor(() -> rowDate(trains).equals(day(0).substring(5)));
        assertTrue(text(trains, R.id.site_header_text).startsWith(day(0) + " "));
        // Stepping days also moves the shared calendar's selected date back to today.
        assertEquals(day(0), CalendarUtil.getInstance().getSimpleStandardFormat());
        assertEquals(View.INVISIBLE, trains.findViewById(R.id.site_header_last_img).getVisibility());

        // The last day offered is two months ahead less one day.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 2);
        end.add(Calendar.DATE, -1);
        String lastDay = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
        tap(trains.findViewById(R.id.site_header_text));
        tapCalendarDay(lastDay);
        waitFor(() -> rowDate(trains).equals(lastDay.substring(5)));
        assertEquals(View.INVISIBLE, trains.findViewById(R.id.site_header_next_img).getVisibility());
        // Past the last offered day, the next-day tap changes nothing and the header keeps that
        // day.
        tap(next);
        assertTrue(text(trains, R.id.site_header_text).startsWith(lastDay + " "));
    }

    static View row(Activity a, int list, int i) {
        // A position with no bound holder, not yet laid out or scrolled away, gives null.
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A user orders the three 二等座 of G6211 广州南 → 深圳北 tomorrow, which sells them out. */
    static void sellOutG6211Tomorrow() throws Exception {
        String mobile = "13900000531";
        TestUtil.login(mobile);
        // Three ID numbers give three passengers; submit orders a ticket for every passenger saved
        // under this mobile.
        String[] ids = {"11010519491231002X", "440106199003071231", "440304198512124569"};
        for (int i = 0; i < 3; i++) TicketBookTest.savePassenger("陈" + i, ids[i], mobile);
        TicketOrderTest.submit(mobile, "G6211", day(1));
        // With three tickets ordered no seats of code O remain, so the next day shows 二等座 sold
        // out.
        assertEquals(0, AppTestRunner.SERVER.seatsLeft("G6211", day(1), "O"));
    }

    /** Tap G6211 in today's list; its seat classes show price and tickets left, the stop list opens over them; the next day reloads the seats, 二等座 sold out. Rows rebound to another train, seat or stop show that one's seats, arrow, taps and colors. */
    @Test
    public void seatsAndStopsOfOneTrain() throws Exception {
        sellOutG6211Tomorrow();
        SurplusTicketActivity trains = searchToday();
        waitFor(() -> trainRow(trains, 2) != null);
        assertEquals("G6211", text(trainRow(trains, 2), R.id.item_site_train_number));
        RecyclerView trainList = (RecyclerView) trains.findViewById(R.id.site_info_list);
        RecyclerView.ViewHolder g79 = trainList.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, g79.itemView.findViewById(R.id.item_site_third_ll).getVisibility());
        // Rebinding the first train's holder to G6211 must hide the third seat class, and binding
        // it back restores it.
        trainList.getAdapter().onBindViewHolder(g79, 2);
        assertEquals(View.GONE, g79.itemView.findViewById(R.id.item_site_third_ll).getVisibility());
        trainList.getAdapter().onBindViewHolder(g79, 0);
        trainRow(trains, 2).performClick();
        SeatSelectActivity seats = Robolectric.buildActivity(SeatSelectActivity.class, shadowOf(trains).getNextStartedActivity()).setup().get();
        waitFor(() -> row(seats, R.id.seat_select_list, 1) != null);
        assertEquals("G6211", text(seats, R.id.header_train_number));
        assertEquals("08:00", text(seats, R.id.header_train_begin_time));
        assertEquals("08:36", text(seats, R.id.header_train_finish_time));
        View first = row(seats, R.id.seat_select_list, 0);
        assertEquals("一等座", text(first, R.id.item_seat_select_type));
        assertEquals("￥65.50", text(first, R.id.item_seat_select_price));
        // 一等座 counts come from seat code M on the server, as 二等座 counts come from code O.
        assertEquals(AppTestRunner.SERVER.seatsLeft("G6211", day(0), "M") + "张", text(first, R.id.item_seat_select_count));

        View overlay = seats.findViewById(R.id.seat_select_stay_ll);
        tap(seats.findViewById(R.id.train_stay_info));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        waitFor(() -> row(seats, R.id.seat_select_stay_list, 2) != null);
        View huMen = row(seats, R.id.seat_select_stay_list, 1);
        assertEquals("虎门", text(huMen, R.id.item_stay_station));
        assertEquals("2分钟", text(huMen, R.id.item_stay_stop_time));
        assertEquals("50", text(huMen, R.id.item_stay_mileage));
        TextView end = (TextView) row(seats, R.id.seat_select_stay_list, 2).findViewById(R.id.item_stay_station);
        assertEquals("深圳北", end.getText().toString());
        assertEquals(seats.getResources().getColor(R.color.theme), end.getCurrentTextColor());
        RecyclerView stops = (RecyclerView) seats.findViewById(R.id.seat_select_stay_list);
        // Rebinding the last stop's holder to stop 1 must also reset its color from the theme
        // color to black.
        stops.getAdapter().onBindViewHolder(stops.getChildViewHolder(row(seats, R.id.seat_select_stay_list, 2)), 1);
        assertEquals("虎门", end.getText().toString());
        assertEquals(seats.getResources().getColor(R.color.textBlack), end.getCurrentTextColor());
        tap(overlay);
        assertEquals(View.GONE, overlay.getVisibility());

        tap(seats.findViewById(R.id.site_header_next_day));
        String noneLeft = AppTestRunner.SERVER.seatsLeft("G6211", day(1), "O") + "张";
        // The wait ends only when the second seat row shows the server's count for tomorrow, which
        // is zero after the sell-out.
        waitFor(() -> row(seats, R.id.seat_select_list, 1) != null && text(row(seats, R.id.seat_select_list, 1), R.id.item_seat_select_count).equals(noneLeft));
        assertEquals(day(1).substring(5), text(seats, R.id.header_train_begin_date));
        RecyclerView seatList = (RecyclerView) seats.findViewById(R.id.seat_select_list);
        RecyclerView.ViewHolder open = seatList.findViewHolderForAdapterPosition(0), soldOut = seatList.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, soldOut.itemView.findViewById(R.id.item_seat_select_arrows).getVisibility());
        // Swapping the open and sold-out bindings checks that the arrow and the tap handler follow
        // the seat's state and not the holder.
        seatList.getAdapter().onBindViewHolder(soldOut, 0);
        seatList.getAdapter().onBindViewHolder(open, 1);
        assertEquals(View.VISIBLE, soldOut.itemView.findViewById(R.id.item_seat_select_arrows).getVisibility());
        // performClick returns false here because the content now bound to the sold-out seat has
        // no click listener.
        assertTrue(!open.itemView.findViewById(R.id.item_seat_select_content).performClick());
    }

    /** The day of the trains shown (a hidden field of the row). */
    static String rowDate(SurplusTicketActivity trains) {
        // The row's date field holds MM-dd, which callers compare against the date's substring
        // from index 5; before a row exists it gives "".
        return trainRow(trains, 0) == null ? "" : text(trainRow(trains, 0), R.id.item_site_begin_date);
    }
}
