/*
 * Date header shared by train screens, sitting between BaseL2Activity and its subclasses, which
 * provide a layout through getTimeView and extra setup through initTimeView. The header holds one
 * Calendar, started from CalendarUtil's start calendar, and three controls change it: previous
 * day, next day and a calendar picker. After each change the header text and CalendarUtil's shared
 * calendar are updated, both arrow buttons are checked again, and the subclass is told through
 * changeTime. Previous day is allowed only while the date is after today, and next day only while
 * it is before now plus two months minus two days.
 */
package com.quanenia.tlgj.Activity.Multiplex;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CalendarUtil;
import com.quanenia.tlgj.Utils.TicketCache;
import com.dorsatec.model.utils.Utils;

import java.util.Calendar;
import java.util.Date;

public abstract class TimeHeaderActivity extends BaseL2Activity {
    private ImageView siteHeaderLastImg;
    private ImageView siteHeaderNextImg;
    private TextView siteHeaderLastDay;
    private TextView siteHeaderNextDay;
    private TextView siteHeaderText;
    /**
     * A single instance shared by every listener; the controls change it in place and then push it
     * to CalendarUtil with updateCal.
     */
    private Calendar cal;
    /**
     * Enabled colour of the day buttons, read before any check can turn them gray so that it can
     * be restored later.
     */
    private int currentTextColor;

    @Override
    protected int getCotentView() {
        return getTimeView();
    }

    protected abstract int getTimeView();

    @Override
    protected void initView() {
        try {
            siteHeaderLastImg = (ImageView) findViewById(R.id.site_header_last_img);
            siteHeaderNextImg = (ImageView) findViewById(R.id.site_header_next_img);
            siteHeaderLastDay = (TextView) findViewById(R.id.site_header_last_day);
            siteHeaderNextDay = (TextView) findViewById(R.id.site_header_next_day);
            siteHeaderText = (TextView) findViewById(R.id.site_header_text);
            // Layouts without the date header skip all of this wiring, but initTimeView still
            // runs.
            if (siteHeaderText != null) {
                currentTextColor = siteHeaderLastDay.getCurrentTextColor();
                cal = CalendarUtil.getInstance().getStartCal();
                siteHeaderText.setText(CalendarUtil.getInstance().getDateWeekFormat(cal.getTime()));
                // Both buttons are checked at the start so their look matches the starting date.
                hasLastDayClick(cal);
                hasNextDayClick(cal);
                siteHeaderLastDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The check runs on the date before the shift, so the day shown can go
                        // back to today but not before it.
                        if (hasLastDayClick(cal)) {
                            cal.add(Calendar.DATE, -1);
                            siteHeaderText.setText(CalendarUtil.getInstance().getDateWeekFormat(cal.getTime()));
                            // CalendarUtil is updated before changeTime, so subclasses are called
                            // only after the shared calendar holds the new day.
                            CalendarUtil.getInstance().updateCal(cal);
                            // Both checks run again, because moving back a day can enable next day
                            // as well as disable previous day.
                            hasLastDayClick(cal);
                            hasNextDayClick(cal);
                            changeTime(cal);
                        }
                    }
                });
                siteHeaderText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CalendarUtil.getInstance().getCalendarDialog(TimeHeaderActivity.this, CalendarUtil.CURRENT_YEAR, new CalendarUtil.OnSelectData() {
                            @Override
                            public void onSelect(AlertDialog dialog, Date date) {
                                Calendar cal2 = Calendar.getInstance();
                                // A null date means the picker returned no change: only a toast is
                                // shown, and the dialog is not dismissed.
                                if (date == null) {
                                    Toast.makeText(TimeHeaderActivity.this, "日期未修改", Toast.LENGTH_SHORT).show();
                                } else {
                                    cal2.setTime(CalendarUtil.getInstance().dialogView.getSelectedDate());
                                    // Only year, month and day are copied, so cal keeps its time
                                    // of day; the values come from the dialog view's selected
                                    // date.
                                    cal.set(Calendar.YEAR, cal2.get(Calendar.YEAR));
                                    cal.set(Calendar.MONTH, cal2.get(Calendar.MONTH));
                                    cal.set(Calendar.DAY_OF_MONTH, cal2.get(Calendar.DAY_OF_MONTH));
                                    siteHeaderText.setText(CalendarUtil.getInstance().getDateWeekFormat(cal.getTime()));
                                    CalendarUtil.getInstance().updateCal(cal);
                                    changeTime(cal);
                                    // A picked date is not checked against the range before it is
                                    // applied; these calls only update the look and clickability
                                    // of the two buttons.
                                    hasNextDayClick(cal);
                                    hasLastDayClick(cal);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                siteHeaderNextDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (hasNextDayClick(cal)) {
                            cal.add(Calendar.DATE, 1);
                            siteHeaderText.setText(CalendarUtil.getInstance().getDateWeekFormat(cal.getTime()));
                            CalendarUtil.getInstance().updateCal(cal);
                            hasNextDayClick(cal);
                            hasLastDayClick(cal);
                            changeTime(cal);
                        }
                    }
                });
            }
            initTimeView();
        } catch (Exception e) {
            // Any failure during setup is logged, a toast is shown and TicketCache's exitActivity
            // is called.
            Log.e("TimeHeaderActivity", Utils.callMethodAndLine(e) + "\n" + e.toString());
            Toast.makeText(this, "程序出错了", Toast.LENGTH_SHORT).show();
            TicketCache.getInstance().exitActivity();
        }
    }

    protected abstract void initTimeView();

    /**
     * Previous-day is enabled only while cal's day is after today, whatever its time of day, so a
     * train leaving later today cannot be moved to yesterday.
     */
    private boolean hasLastDayClick(Calendar cal) {
        boolean check = true;
        Calendar now = Calendar.getInstance();
        CalendarUtil util = CalendarUtil.getInstance();
        // Compares the two getStandardFormat strings, so the rule depends on those strings sorting
        // in date order. For example, starting from tomorrow, one step back reaches today, whose
        // string equals now's, so the button turns off.
        if (util.getStandardFormat(cal.getTime()).compareTo(util.getStandardFormat(now.getTime())) > 0) {
            siteHeaderLastDay.setTextColor(currentTextColor);
            siteHeaderLastDay.setClickable(true);
            siteHeaderLastImg.setVisibility(View.VISIBLE);
        } else {
            siteHeaderLastDay.setTextColor(Color.GRAY);
            siteHeaderLastDay.setClickable(false);
            siteHeaderLastImg.setVisibility(View.INVISIBLE);
            check = false;
        }
        return check;
    }

    private boolean hasNextDayClick(Calendar cal) {
        boolean check = true;
        Calendar now = Calendar.getInstance();
        // The limit is now plus two months, then minus two days, keeping the current time of day;
        // for example, from the 10th of a month it is the 8th of the month two months later.
        now.add(Calendar.MONTH, 2);
        now.add(Calendar.DATE, -2);
        // before compares full instants, so on the limit day the time of day stored in cal decides
        // the result.
        if (cal.before(now)) {
            siteHeaderNextDay.setTextColor(currentTextColor);
            siteHeaderNextDay.setClickable(true);
            siteHeaderNextImg.setVisibility(View.VISIBLE);
        } else {
            siteHeaderNextDay.setTextColor(Color.GRAY);
            siteHeaderNextDay.setClickable(false);
            siteHeaderNextImg.setVisibility(View.INVISIBLE);
            check = false;
        }
        return check;
    }

    /**
     * Returns the header text up to its first space; the header must already have been set up in
     * initView.
     */
    public String getDate() {
        return siteHeaderText.getText().toString().split(" ")[0];
    }

    /**
     * Sets clickability directly, without the gray colour or arrow changes; the next range check
     * sets the day buttons' clickability again.
     */
    public void setHeaderClick(boolean isClick) {
        siteHeaderLastDay.setClickable(isClick);
        siteHeaderText.setClickable(isClick);
        siteHeaderNextDay.setClickable(isClick);
    }

    /**
     * Called after every date change, once CalendarUtil has been updated.
     */
    public abstract void changeTime(Calendar cal);
}
