/*
 * Runs a pausable countdown of Wi-Fi time that other components control through broadcasts.
 * onCreate sets up a UTC time formatter, a broadcast receiver and an ongoing notification.
 * onStartCommand and the UPDATE_TIME broadcast replace the timer with one built from a duration
 * extra in milliseconds. START_TIME and FINISH_TIME start and pause the timer. Each one-second
 * tick writes the remaining time back into duration, updates the notification and broadcasts
 * UPDATE_UI, and because a pause rebuilds the timer from that saved value, the next START_TIME
 * resumes where the countdown stopped.
 */
package com.quanenia.tlgj.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.quanenia.tlgj.Activity.User.Wifi.WiFiManageActivity;
import com.quanenia.tlgj.R;
import com.dorsatec.model.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class WiFiService extends Service {

    private CountTimer countDownTimer;

    private SimpleDateFormat sdf;
    private Toast stopToast;
    /**
     * True between START_TIME and FINISH_TIME; it blocks a double start and decides whether
     * UPDATE_TIME restarts the new timer and whether EXIT_WIFI_SERVICE may stop the service.
     */
    private boolean isRun;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private WiFiBroadCaseReceiver wifiReceiver;
    /**
     * Milliseconds left. It is set from intent extras, then overwritten on every tick so that a
     * paused timer can be rebuilt from it.
     */
    private long duration;

    public static final String UPDATE_TIME = "com.quanenia.tlgj.updateTime";
    public static final String START_TIME = "com.quanenia.tlgj.startTime";
    public static final String FINISH_TIME = "com.quanenia.tlgj.finishTime";
    public static final String UPDATE_UI = "com.quanenia.tlgj.updateUI";
    public static final String EXIT_WIFI_SERVICE = "com.quanenia.tlgj.exitWifi";

    public static final int NOTIFICATION_ID = 291;

    public WiFiService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                // A missing extra yields 0, and a timer of length 0 finishes as soon as it starts,
                // without a single tick.
                duration = intent.getLongExtra("duration", 0);
                countDownTimer = new CountTimer(duration, 1000);
            } catch (Exception e) {
                Log.e("WiFiService", e.getMessage() + "\n" + Utils.callMethodAndLine(e));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdf = new SimpleDateFormat("HH:mm:ss");
        // 剩余时长按UTC格式化，避免叠加本地时区偏移
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The receiver is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the service.
        initReceiver();

        initNotification();
        // 系统无intent重启服务时也有计时器可用
        countDownTimer = new CountTimer(duration, 1000);
    }

    @Override
    public void onDestroy() {
        mNotificationManager.cancel(NOTIFICATION_ID);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_TIME);
        filter.addAction(START_TIME);
        filter.addAction(FINISH_TIME);
        filter.addAction(EXIT_WIFI_SERVICE);
        wifiReceiver = new WiFiBroadCaseReceiver();
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * 初始化WiFi通知
     */
    private void initNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContent(new RemoteViews(getPackageName(), R.layout.notification_wifi_info))
                .build();
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away; it does not appear
        // until the first tick calls notify.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        Intent it = new Intent(this, WiFiManageActivity.class);
        it.putExtra("isRun", true);
        it.putExtra("duration", duration);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_CANCEL_CURRENT);
        mNotification.contentIntent = contentIntent;
    }

    class WiFiBroadCaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case START_TIME:
                    if (!isRun) {
                        isRun = true;
                        countDownTimer.start();
                    }
                    break;
                case FINISH_TIME:
                    if (isRun) {
                        isRun = false;
                        countDownTimer.stop();
                        mNotificationManager.cancel(NOTIFICATION_ID);
                    }
                    break;
                case UPDATE_TIME:
                    duration = intent.getLongExtra("duration", 0);
                    // The old timer is cancelled first; otherwise it would keep ticking and
                    // overwrite duration alongside the new one.
                    countDownTimer.cancel();
                    countDownTimer = new CountTimer(duration, 1000);
                    if (isRun) {
                        countDownTimer.start();
                    }
                    break;
                case EXIT_WIFI_SERVICE:
                    if (!isRun) {
                        // A running countdown keeps the service alive, so exit takes effect only
                        // after FINISH_TIME.
                        stopSelf();
                    }
                    break;
            }

        }
    }

    private class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saving the remaining time here is what lets stop rebuild the timer from the current
            // point; for example, 5400000 ms left formats as 01:30:00.
            duration = millisUntilFinished;
            Intent intent = new Intent(UPDATE_UI);
            intent.putExtra("duration", duration);
            intent.putExtra("duration_text", sdf.format(duration));
            mNotification.contentView.setTextViewText(R.id.notification_wifi_content, sdf.format(duration));
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
            sendBroadcast(intent);
        }

        /**
         * Reaching zero changes no state: isRun stays true and the notification keeps its last
         * text.
         */
        @Override
        public void onFinish() {

        }

        /**
         * Pauses by cancelling this timer and swapping in a fresh one of the remaining length. For
         * example, a 60000 ms timer stopped after about 20 s leaves roughly 40000 ms for the next
         * START_TIME. The toast is built once and reused on later pauses.
         */
        public void stop() {
            cancel();
            countDownTimer = new CountTimer(duration, 1000);
            if (stopToast == null) {
                stopToast = Toast.makeText(WiFiService.this, "WiFi计时停止", Toast.LENGTH_SHORT);
            }
            stopToast.show();
        }
    }
}
