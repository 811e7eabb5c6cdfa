/*
 * Singleton that formats dates for display, builds a date-picker dialog, and holds one trip's
 * start and finish times. setTicketCal parses a date, a start time and an hours:minutes length
 * into startCal and finishCal and stores the gap in milliseconds. updateCal later moves the start
 * while reusing the parsed hours and minutes. getTimeText and the getSimple… methods then turn
 * this shared state into text. Every caller shares one instance, so the latest setTicketCal or
 * updateCal decides what all readers see; before any setTicketCal the duration is 0.
 */
package com.quanenia.tlgj.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.quanenia.tlgj.R;
import com.squareup.timessquare.CalendarPickerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// 控制日历管理器
public class CalendarUtil {
    private static CalendarUtil instance;
    private final SimpleDateFormat dateWeekSDF = new SimpleDateFormat("yyyy-MM-dd EEEE");
    private final SimpleDateFormat standardSDF = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat dayWeekSDF = new SimpleDateFormat("MM-dd (EEE)");
    private final SimpleDateFormat simpleDateSDF = new SimpleDateFormat("MM-dd");
    private final SimpleDateFormat simpleTimeSDF = new SimpleDateFormat("HH:mm");
    private final SimpleDateFormat simpleWeekSDF = new SimpleDateFormat("EEEE");
    /**
     * Pads to at least two digits: 5 becomes "05", 12 stays "12".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("00");

    public static CalendarUtil getInstance() {
        if (instance == null) {
            instance = new CalendarUtil();
        }
        return instance;
    }

    private CalendarUtil() {

    }

    private Calendar startCal = Calendar.getInstance();
    private Calendar finishCal = Calendar.getInstance();
    /** 发车时间到达时间之间的时间差 */
    private long duration;
    /** 时间差的小时、分钟 */
    private int hour_duration, min_duration;

    /** 上一年 */
    public static final int LAST_YEAR = 1;
    /** 当前 */
    public static final int CURRENT_YEAR = 2;
    /** 下一年 */
    public static final int NEXT_YEAR = 3;
    /** 返回年度日历 */
    public CalendarPickerView dialogView;
    /**
     * Inflates a new picker into the shared dialogView field, sets its range from year, wraps it
     * in a dialog, shows it and returns it. LAST_YEAR allows one year back up to today,
     * CURRENT_YEAR today to two months ahead, and NEXT_YEAR today to one year ahead; any other
     * value skips init. Each pick calls onClick with the dialog, so the caller can dismiss it.
     */
    public AlertDialog getCalendarDialog(Context context, int year, OnSelectData onClick) {
        dialogView = (CalendarPickerView) LayoutInflater.from(context).inflate(R.layout.control_calendar, null);
        Calendar currentYear = Calendar.getInstance();
        currentYear.add(Calendar.YEAR, 0);
        switch (year) {
            case LAST_YEAR:
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -1);
                dialogView.init(calendar.getTime(), currentYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE);
                break;
            case CURRENT_YEAR:
                Calendar calendar_c = Calendar.getInstance();
                calendar_c.add(Calendar.MONTH, 2);
                dialogView.init(currentYear.getTime(), calendar_c.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE);
                break;
            case NEXT_YEAR:
                Calendar calendar_n = Calendar.getInstance();
                calendar_n.add(Calendar.YEAR, 1);
                dialogView.init(currentYear.getTime(), calendar_n.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE);
                break;
        }

        final AlertDialog theDialog =
                new AlertDialog.Builder(context).setView(dialogView).create();
        dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                onClick.onSelect(theDialog, date);
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
        // 对话框关闭后不再持有日历视图及其Activity
        theDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogView = null;
            }
        });
        theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The picker's size is adjusted only once the dialog is on screen.
                dialogView.fixDialogDimens();
            }
        });
        theDialog.show();
        return theDialog;
    }

    /**
     * The callback receives the owning dialog as well, and nothing here closes the dialog after a
     * pick unless the callback does.
     */
    public interface OnSelectData {
        void onSelect(AlertDialog dialog, Date date);
    }

    /** 判断是否为近期时间 ==》 -1：既不是今天也不是明天，0：今天，1：明天 */
    public int isRecentlyDay(Date date) {
        // Compares yyyy-MM-dd strings, so the time of day is ignored: any moment of today gives 0,
        // of tomorrow gives 1, and every other day, past days included, gives -1.
        int result = 1;
        Calendar day_c = Calendar.getInstance();
        Calendar day_t = Calendar.getInstance();
        day_t.add(Calendar.DAY_OF_MONTH, 1);
        if (getStandardFormat(date).equals(getStandardFormat(day_c.getTime()))) {
            // 日期为今天
            result = 0;
        } else if (!getStandardFormat(date).equals(getStandardFormat(day_t.getTime()))) {
            result = -1;
        }
        return result;
    }

    /** 设置当前日期时间：yyyyMMdd、HH:mm、HH:mm */
    public void setTicketCal(String date, String time, String duration) {
        // time and duration are H:mm text, and date is yyyyMMdd or yyyy-MM-dd. Once dashes are
        // removed, the first eight characters are read as year, month and day. Parts that are too
        // short or not numeric throw.
        String[] time_split = time.split(":");
        String[] duration_split = duration.split(":");
        if (date.contains("-")){
            date = date.replace("-","");
        }
        //获取开始时间
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        int hour = Integer.parseInt(time_split[0]);
        int min = Integer.parseInt(time_split[1]);
        //获取时间差时间
        hour_duration = Integer.parseInt(duration_split[0]);
        min_duration = Integer.parseInt(duration_split[1]);

        startCal = Calendar.getInstance();
        // Calendar months start at 0, hence month - 1. Seconds and milliseconds keep the current
        // moment's values, because set with five fields does not clear them.
        startCal.set(year, month - 1, day, hour, min);
        finishCal = Calendar.getInstance();
        // Example: start 08:30 with duration "02:45" adds 2 hours, then 45 minutes, giving finish
        // 11:15. Adding through Calendar carries past midnight and month ends.
        finishCal.setTimeInMillis(startCal.getTimeInMillis());
        finishCal.add(Calendar.HOUR_OF_DAY, hour_duration);
        finishCal.add(Calendar.MINUTE, min_duration);

        // For the example above this is 9,900,000 ms.
        this.duration = finishCal.getTimeInMillis() - startCal.getTimeInMillis();
    }

    /**
     * Moves the trip to a new start and recomputes finish from the hours and minutes of the last
     * setTicketCal; the stored duration is left unchanged. The caller's Calendar object itself
     * becomes startCal, so later changes to it also move the start.
     */
    public void updateCal(Calendar startCal) {
        this.startCal = startCal;
        finishCal = Calendar.getInstance();
        finishCal.setTimeInMillis(startCal.getTimeInMillis());
        finishCal.add(Calendar.HOUR_OF_DAY, hour_duration);
        finishCal.add(Calendar.MINUTE, min_duration);
    }

    public void setStartCal(Calendar startCal) {
        this.startCal = startCal;
    }

    public void setFinishCal(Calendar finishCal) {
        this.finishCal = finishCal;
    }

    public Calendar getStartCal() {
        return startCal;
    }

    public Calendar getFinishCal() {
        return finishCal;
    }

    public long getDuration() {
        return this.duration;
    }

    // 计算时间差
    public String getTimeText() {
        String text = "";
        // A duration of 0, as before any setTicketCal, yields an empty string.
        if (duration != 0) {
            String show_duration;
            final long msPerDay = 86400000;
            final long msPerHour = 3600000;
            final long msPerMinute = 60000;
            long different_day = duration;
            // 天数
            long day = Math.abs(different_day / msPerDay);
            // 小时数
            long hour = Math.abs((different_day % msPerDay) / msPerHour);
            // 分钟数
            long min = Math.abs(((different_day % msPerDay) % msPerHour) / msPerMinute);

            // A zero hour is shown as the single digit "0", so 30 minutes reads "0时30分", while
            // minutes always have two digits.
            if (hour > 0){
                show_duration = decimalFormat.format(hour);
            }else {
                show_duration = "0";
            }

            if (day > 0) {
                text = decimalFormat.format(day) +  "天" + show_duration  + "时" + decimalFormat.format(min) + "分";
            } else {
                text = show_duration + "时" + decimalFormat.format(min) + "分";
            }
        }

        return text;
    }

    public String getDateWeekFormat(Date yyyy_MM_dd_EEEE) {
        return dateWeekSDF.format(yyyy_MM_dd_EEEE);
    }
    public String getStandardFormat(Date yyyy_MM_dd) {
        return standardSDF.format(yyyy_MM_dd);
    }
    public String getDayWeekFormat(Date MM_dd_EEE) {
        return dayWeekSDF.format(MM_dd_EEE);
    }
    public String getSimpleDateFormat(Date MM_dd) {
        return simpleDateSDF.format(MM_dd);
    }
    public String getSimpleTimeFormat(Date HH_mm) {
        return simpleTimeSDF.format(HH_mm);
    }
    public String getSimpleWeekFormat(Date EEEE) {
        return simpleWeekSDF.format(EEEE);
    }

    /**
     * These read the shared startCal and finishCal, so they show the latest setTicketCal or
     * updateCal.
     */
    public String getSimpleStartTimeFormat(){
        return simpleTimeSDF.format(startCal.getTime());
    }
    public String getSimpleFinishTimeFormat(){
        return simpleTimeSDF.format(finishCal.getTime());
    }
    public String getSimpleStandardFormat(){
        return getStandardFormat(startCal.getTime());
    }
    public String getSimpleStartDateFormat(){
        return simpleDateSDF.format(startCal.getTime());
    }
    public String getSimpleFinishDateFormat(){
        return simpleDateSDF.format(finishCal.getTime());
    }
}
