/*
 * Pairs WiFiManageActivity with WiFiService on the paused main looper. Building the screen queues
 * a service start, which startedService turns into a created and started service. That means the
 * screen must be built before it is called. tick advances the looper clock, and the remaining time
 * is read both from the screen and from the notification, whose views notified() inflates. The
 * default zone is set to Asia/Shanghai before each test and put back afterwards, so the HH:mm:ss
 * text is produced under one fixed zone.
 */
package com.quanenia.tlgj.appjobs;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanenia.tlgj.Activity.User.Wifi.WiFiManageActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Service.WiFiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi time screen and its service count the remaining time down alike, on the screen and in the notification. */
@RunWith(AppTestRunner.class)
public class WiFiTimeTest {

    /**
     * This is captured when the instance is constructed, before chinaTime runs, so restoreTime
     * puts back the zone the test started with.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void chinaTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void remainingTimeCountsDownStopsAndStarts() throws Exception {
        WiFiManageActivity screen = Robolectric.buildActivity(WiFiManageActivity.class).setup().get();
        TextView remain = (TextView) screen.findViewById(R.id.tvRemainTime);
        TextView button = (TextView) screen.findViewById(R.id.tvStopWifi);
        startedService();

        // Counting starts with the first click.
        button.performClick();
        assertEquals("停止上网", button.getText().toString());
        tick(3);
        String left = remain.getText().toString();
        // 3597 is a one-hour start, 3600 seconds, less three ticks.
        assertLeft(3597, left);
        assertEquals(left, notified());

        // The second click stops counting. The remaining time must then stay put and the
        // notification must go away.
        button.performClick();
        tick(3);
        assertEquals("开始上网", button.getText().toString());
        assertEquals("WiFi计时停止", ShadowToast.getTextOfLatestToast());
        assertEquals(left, remain.getText().toString());
        assertNull(notified());

        button.performClick();
        tick(2);
        // Resuming counts on from the stopped value, 3597 − 2 = 3595, so stopping lost no time.
        assertLeft(3595, remain.getText().toString());
        assertEquals(remain.getText().toString(), notified());
    }

    @Test
    public void reopenedScreenFollowsRunningCountdownAndStoppedServiceEnds() throws Exception {
        ActivityController<WiFiManageActivity> first = Robolectric.buildActivity(WiFiManageActivity.class).setup();
        ServiceController<WiFiService> service = startedService();
        // UPDATE_TIME carries the new duration in milliseconds: 2 × 3600 × 1000 = 7,200,000 ms, or
        // 7200 s, which gives 7199 after one tick.
        app.sendBroadcast(new Intent(WiFiService.UPDATE_TIME).putExtra("duration", 2 * 3600 * 1000L));
        first.get().findViewById(R.id.tvStopWifi).performClick();
        tick(1);
        assertLeft(7199, notified());
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the screen while the count runs must leave the service running.
        assertTrue(!shadowOf(service.get()).isStoppedBySelf());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WiFiService.class);
        // The service is listed as running for the ActivityManager shadow, so that the next screen
        // treats it as alive.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        ActivityController<WiFiManageActivity> second = Robolectric.buildActivity(WiFiManageActivity.class).setup();
        // With the service listed, the new screen starts no second service.
        assertNull(shadowOf(app).getNextStartedService());
        TextView button = (TextView) second.get().findViewById(R.id.tvStopWifi);
        // The new screen shows the stop label because the service is still counting.
        assertEquals("停止上网", button.getText().toString());
        tick(1);
        // One more tick continues the same countdown: 7199 − 1 = 7198.
        assertLeft(7198, ((TextView) second.get().findViewById(R.id.tvRemainTime)).getText().toString());

        button.performClick();
        second.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping the count and then closing the screen makes the service stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** A new time sent while counting replaces the countdown, and a stop then stops it. */
    @Test
    public void newTimeWhileCountingReplacesTheCountdown() throws Exception {
        WiFiManageActivity screen = Robolectric.buildActivity(WiFiManageActivity.class).setup().get();
        TextView remain = (TextView) screen.findViewById(R.id.tvRemainTime);
        startedService();
        screen.findViewById(R.id.tvStopWifi).performClick();
        tick(1);
        // The count has run one second from an hour. The broadcast resets it to two hours, so the
        // next tick gives 7199 rather than 3598.
        app.sendBroadcast(new Intent(WiFiService.UPDATE_TIME).putExtra("duration", 2 * 3600 * 1000L));
        tick(1);
        assertLeft(7199, remain.getText().toString());

        screen.findViewById(R.id.tvStopWifi).performClick();
        String left = remain.getText().toString();
        // After the stop, two ticks must leave the text unchanged.
        tick(2);
        assertEquals(left, remain.getText().toString());
        assertNull(notified());
    }

    /** Restarted by the system with no intent, the service still takes the start and stop of timing. */
    @Test
    public void serviceRestartedWithoutIntentStartsAndStops() throws Exception {
        // A null intent passed to onStartCommand stands for a restart by the system. The
        // broadcasts that follow must still be handled.
        Robolectric.buildService(WiFiService.class).create().get().onStartCommand(null, 0, 1);
        app.sendBroadcast(new Intent(WiFiService.START_TIME));
        tick(1);
        app.sendBroadcast(new Intent(WiFiService.FINISH_TIME));
        tick(1);
        assertEquals("WiFi计时停止", ShadowToast.getTextOfLatestToast());
    }

    /** The shown "HH:mm:ss" is the expected seconds left, or a second less where the clock passed the tick by a millisecond. */
    private static void assertLeft(int seconds, String shown) {
        String[] t = shown.split(":");
        // For example, "00:59:57" gives 0×3600 + 59×60 + 57 = 3597.
        int left = Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
        assertTrue(shown, left == seconds || left == seconds - 1);
    }

    /** The service the screen started, created and given its start command as the system does. */
    private ServiceController<WiFiService> startedService() {
        // Pops the service start that the screen queued, and fails when there is none.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WiFiService.class.getName(), started.getComponent().getClassName());
        // The service is started with flags 0 and start id 1.
        return Robolectric.buildService(WiFiService.class, started).create().startCommand(0, 1);
    }

    private static void tick(int seconds) {
        // idle runs the tasks already queued, such as broadcast receivers, without moving the
        // clock. idleFor then advances the clock and runs the tasks that fall due within that
        // span.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The remaining time the Wi-Fi notification shows, or null when there is none. */
    private String notified() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(WiFiService.NOTIFICATION_ID);
        // The notification holds RemoteViews rather than views, so apply inflates them to read the
        // shown text.
        return n == null ? null : ((TextView) n.contentView.apply(app, null).findViewById(R.id.notification_wifi_content)).getText().toString();
    }
}
