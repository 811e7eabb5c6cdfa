/*
 * Adds a train summary to the date header. The layout request is passed on to getTrainView, then
 * the train header views are found, the subclass sets up through initTrainView, and the header is
 * filled. Train number and stations come from TicketCache, while times, dates and duration come
 * from CalendarUtil. Every date change refreshes the header before passing the date on to
 * changeTrainTime.
 */
package com.quanenia.tlgj.Activity.Multiplex;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CalendarUtil;
import com.quanenia.tlgj.Utils.TicketCache;
import com.dorsatec.model.utils.Utils;

import java.util.Calendar;

public abstract class TrainHeaderActivity extends TimeHeaderActivity {
    /**
     * These header views are set in initTimeView and are null before it runs.
     */
    public TextView header_train_begin_station;
    public TextView header_train_begin_time;
    public TextView header_train_begin_date;
    public TextView header_train_number;
    public TextView header_train_duration;
    public TextView header_train_finish_station;
    public TextView header_train_finish_time;
    public TextView header_train_finish_date;
    public LinearLayout header_train_ll;

    @Override
    protected int getTimeView() {
        return getTrainView();
    }

    protected abstract int getTrainView();

    @Override
    protected void initTimeView() {
        header_train_begin_station = (TextView) findViewById(R.id.header_train_begin_station);
        header_train_begin_time = (TextView) findViewById(R.id.header_train_begin_time);
        header_train_begin_date = (TextView) findViewById(R.id.header_train_begin_date);
        header_train_number = (TextView) findViewById(R.id.header_train_number);
        header_train_duration = (TextView) findViewById(R.id.header_train_duration);
        header_train_finish_station = (TextView) findViewById(R.id.header_train_finish_station);
        header_train_finish_time = (TextView) findViewById(R.id.header_train_finish_time);
        header_train_finish_date = (TextView) findViewById(R.id.header_train_finish_date);
        header_train_ll = (LinearLayout) findViewById(R.id.header_train_ll);
        initTrainView();
        // Filled after initTrainView, so subclass setup happens before the first values are shown.
        updateTrainData();
    }

    protected abstract void initTrainView();

    /**
     * Reads the shared caches each time it runs, so it can be called again whenever TicketCache or
     * CalendarUtil change; the time fields pass 未选择 to setControlText where the other fields pass
     * an empty string.
     */
    public void updateTrainData() {
        Utils.setControlText(header_train_number, TicketCache.getInstance().train, "");
        Utils.setControlText(header_train_begin_station, TicketCache.getInstance().beginStation, "");
        Utils.setControlText(header_train_finish_station, TicketCache.getInstance().finishStation, "");
        Utils.setControlText(header_train_duration, CalendarUtil.getInstance().getTimeText(), "");
        Utils.setControlText(header_train_begin_time, CalendarUtil.getInstance().getSimpleStartTimeFormat(), "未选择");
        Utils.setControlText(header_train_begin_date, CalendarUtil.getInstance().getSimpleStartDateFormat(), "");
        Utils.setControlText(header_train_finish_time, CalendarUtil.getInstance().getSimpleFinishTimeFormat(), "未选择");
        Utils.setControlText(header_train_finish_date, CalendarUtil.getInstance().getSimpleFinishDateFormat(), "");
    }

    @Override
    public void changeTime(Calendar cal) {
        // The header is refreshed first, after TimeHeaderActivity has already updated
        // CalendarUtil, and only then does the subclass receive the new date.
        updateTrainData();
        changeTrainTime(cal);
    }

    public abstract void changeTrainTime(Calendar cal);
}
