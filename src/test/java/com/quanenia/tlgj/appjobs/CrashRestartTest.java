/*
 * Checks that the app's CrashHandler is the default uncaught-exception handler and what it does
 * when a thread dies. The test installs a security manager that records and refuses any exit,
 * throws on a worker thread and waits for it. It then reads the exit status, the log and the alarm
 * the handler left, which must restart MainActivity in a cleared task.
 */
package com.quanenia.tlgj.appjobs;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.quanenia.tlgj.Activity.Basic.MainActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.Utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An uncaught exception on any thread schedules the home screen and ends the process (the end is refused here). */
@RunWith(AppTestRunner.class)
public class CrashRestartTest {

    @Test
    public void crashSchedulesHomeScreenAndEndsProcess() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        List<Integer> exits = new ArrayList<>();
        SecurityManager before = System.getSecurityManager();
        // Allows every permission except exit, which it records and blocks by throwing, so the JVM
        // running the tests survives the handler's exit call.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            // The exception is thrown on its own thread, so it reaches the default handler instead
            // of failing the test.
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            worker.start();
            worker.join();
        } finally {
            // The finally block puts the old security manager back even if join is interrupted, so
            // later tests can exit normally.
            System.setSecurityManager(before);
        }
        // Exactly one exit attempt, with status 2.
        assertEquals(List.of(2), exits);
        assertTrue(ShadowLog.getLogsForTag(CrashHandler.class.getName()).get(0).msg.contains("boom"));

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TASK is set whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(shadowOf(alarm.operation).isActivityIntent());
    }
}
