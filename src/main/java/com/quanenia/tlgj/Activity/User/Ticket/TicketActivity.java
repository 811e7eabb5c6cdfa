/*
 * Runs the ticket search screen: the user picks a start station, an end station and a travel date,
 * then queries. Default stations come from the layout's text with fixed codes. Other stations come
 * back from FixedPositionActivity through onActivityResult, and the date comes from a CalendarUtil
 * dialog. The query writes the selection into the TicketCache singleton and then opens
 * SurplusTicketActivity, which reads it. finish calls exitActivity on that cache before closing.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CalendarUtil;
import com.quanenia.tlgj.Utils.TicketCache;

import java.util.Calendar;
import java.util.Date;

/**
 * 车票查询
 */
public class TicketActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    @Bind(R.id.ticket_exchange)
    ImageView ticketExchange;

    @Bind(R.id.ticket_time)
    LinearLayout ticketTime;

    @Bind(R.id.ticket_start_tx)
    TextView ticketStartTx;

    @Bind(R.id.ticket_start)
    LinearLayout ticketStart;

    @Bind(R.id.ticket_end_tx)
    TextView ticketEndTx;

    @Bind(R.id.ticket_end)
    LinearLayout ticketEnd;

    @Bind(R.id.ticket_select_time)
    TextView ticketSelectTime;

    @Bind(R.id.ticket_select_time_extra)
    TextView ticketSelectTimeExtra;

    @Bind(R.id.ticket_week)
    TextView ticketWeek;

    @Bind(R.id.ticket_query)
    TextView ticketQuery;

    @Bind(R.id.ticket_banner)
    ConvenientBanner ticketBanner;

    /**
     * These fields mirror the station text views and are kept in step by the exchange button and
     * onActivityResult. The query checks these fields, not the text views.
     */
    private String start = "";//起点站
    private String end = "";//终点站
    private String startCode = "";//起点站代号
    private String endCode = "";//终点站代号
    /**
     * Both pickers launch the same FixedPositionActivity. The request code tells onActivityResult
     * which station to update.
     */
    private static final int REQUEST_START = 3; //起点站RequestCode
    private static final int REQUEST_END = 4; //终点站RequestCode

    @Override
    protected int getCotentView() {
        return R.layout.activity_ticket;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("订票");

        initData();
    }

    /**
     * The default station names are taken from the layout text. The two codes are set here to go
     * with that default text.
     */
    private void initData() {
        // Shows today's date when the screen opens and seeds CalendarUtil's shared start calendar.
        showDayText(new Date());

        ticketBanner.setBackgroundResource(R.mipmap.ticket_banner);

        start = ticketStartTx.getText().toString();
        end = ticketEndTx.getText().toString();
        startCode = "IZQ";
        endCode = "IOQ";
    }

    @OnClick({R.id.ticket_start, R.id.ticket_end, R.id.ticket_exchange, R.id.ticket_time,
            R.id.ticket_query, R.id.ticket_my_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ticket_start:
                startActivityForResult(new Intent(this, FixedPositionActivity.class), REQUEST_START);
                break;
            // Swaps the two stations. Names are read back from the text views, and codes are
            // swapped through a temp variable. Example: start A/X and end B/Y become start B/Y and
            // end A/X.
            case R.id.ticket_exchange:
                start = ticketEndTx.getText().toString();
                end = ticketStartTx.getText().toString();
                String code = startCode;
                startCode = endCode;
                endCode = code;
                ticketStartTx.setText(start);
                ticketEndTx.setText(end);
                break;
            case R.id.ticket_end:
                startActivityForResult(new Intent(this, FixedPositionActivity.class), REQUEST_END);
                break;
            case R.id.ticket_time:
                // The callback falls back to today if no date is given, and it closes the dialog
                // itself.
                CalendarUtil.getInstance().getCalendarDialog(this, CalendarUtil.CURRENT_YEAR, new CalendarUtil.OnSelectData() {
                    @Override
                    public void onSelect(AlertDialog dialog, Date date) {
                        showDayText(date != null ? date : new Date());
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.ticket_query:
                // Only the station names are checked. An empty code is not caught here.
                if (start.isEmpty() || end.isEmpty()) {
                    Toast.makeText(this, "亲，请选择站点", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(this, SurplusTicketActivity.class);
                intent.putExtra("title", start + " - " + end);

                // The selection is handed to the next screen through the shared singleton rather
                // than intent extras. The date is stored as the displayed formatted text, not as a
                // Date.
                TicketCache ticket = TicketCache.getInstance();
                ticket.beginStation = start;
                ticket.finishStation = end;
                ticket.beginCode = startCode;
                ticket.finishCode = endCode;
                ticket.date = ticketSelectTime.getText().toString();

                startActivity(intent);

                break;
            case R.id.ticket_my_order:
                // The order list intent is passed to MyApp.skipLogin instead of being started
                // directly.
                MyApp.skipLogin(this, new Intent(this, MyOrderListActivity.class));
                break;
        }
    }

    /**
     * Updates three labels and stores the day in CalendarUtil's shared start calendar. A result of
     * 0 from isRecentlyDay adds "(today)" and 1 adds "(tomorrow)". Any other result makes the
     * label INVISIBLE, so it still keeps its space in the layout.
     */
    private void showDayText(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        CalendarUtil.getInstance().setStartCal(cal);

        ticketSelectTime.setText(CalendarUtil.getInstance().getStandardFormat(date));

        switch (CalendarUtil.getInstance().isRecentlyDay(date)) {
            case 0:
                ticketSelectTimeExtra.setVisibility(TextView.VISIBLE);
                ticketSelectTimeExtra.setText("(今天)");
                break;
            case 1:
                ticketSelectTimeExtra.setVisibility(TextView.VISIBLE);
                ticketSelectTimeExtra.setText("(明天)");
                break;
            default:
                ticketSelectTimeExtra.setVisibility(TextView.INVISIBLE);
                break;
        }
        ticketWeek.setText(CalendarUtil.getInstance().getSimpleWeekFormat(date));
    }

    /**
     * Runs both from the back layout and from any other call to finish, so the cache's
     * exitActivity always runs before the activity closes.
     */
    @OnClick({R.id.layoutGoBack})
    @Override
    public void finish() {
        TicketCache.getInstance().exitActivity();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying FixedPositionActivity.RESULT_CODE are handled. An empty or missing
        // city leaves the current station unchanged, but the code is taken without any check.
        if (resultCode == FixedPositionActivity.RESULT_CODE) {
            String city = data.getStringExtra("city");
            if (city != null && !city.isEmpty()) {
                switch (requestCode) {
                    case REQUEST_START:
                        start = data.getStringExtra("city");
                        startCode = data.getStringExtra("code");
                        ticketStartTx.setText(city);
                        break;
                    case REQUEST_END:
                        end = data.getStringExtra("city");
                        endCode = data.getStringExtra("code");
                        ticketEndTx.setText(city);
                        break;
                }
            }
        }
    }
}
