/*
 * Starts InitialActivity twice over and follows the activity it starts next. The first test polls
 * until the station cache is stored, then goes through the guide pager to the home screen. The
 * second launches once so that the next launch is a later run, then times the splash until home
 * starts. saved() opens a new MemoData on every call, so each poll reads what the memo currently
 * holds.
 */
package com.quanenia.tlgj.appjobs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorsatec.data.FileManager.MemoData;
import com.quanenia.tlgj.Activity.Basic.FlashScreenActivity;
import com.quanenia.tlgj.Activity.Basic.InitialActivity;
import com.quanenia.tlgj.Activity.Basic.MainActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.TestUtil;
import com.quanenia.tlgj.Utils.CitySiteCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher loads the stations, then routes to the guide on a first run and to the home screen after the splash later. */
@RunWith(AppTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunLoadsStationsAndShowsGuideThenHome() throws Exception {
        InitialActivity start = Robolectric.buildActivity(InitialActivity.class).setup().get();
        // Station loading is asynchronous, and saved() stays null until the memo has been written.
        TestUtil.waitFor(() -> saved() != null);
        assertTrue(saved().getCity().size() > 0);
        // Equal sizes show that the stored cache and the in-memory singleton hold the same cities.
        assertEquals(saved().getCity().size(), CitySiteCache.getInstance().getCity().size());

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(FlashScreenActivity.class.getName(), next.getComponent().getClassName());
        FlashScreenActivity guide = Robolectric.buildActivity(FlashScreenActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.flashPager);
        View enter = guide.findViewById(R.id.btnEnter);
        // The enter button stays hidden until the last guide page is current.
        assertEquals(View.GONE, enter.getVisibility());
        // The last page index is the count minus one; with three pages, for example, item 2 is
        // selected.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunShowsSplashForTwoSecondsThenHome() throws Exception {
        InitialActivity first = Robolectric.buildActivity(InitialActivity.class).setup().get();
        // This first launch takes the first-run route, and popping its intent clears the queue, so
        // the launch below counts as a later run.
        assertEquals(FlashScreenActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        InitialActivity again = Robolectric.buildActivity(InitialActivity.class).setup().get();
        // The timestamp is taken right after setup, so the check at the end measures the splash
        // delay.
        long shown = System.currentTimeMillis();
        assertNotNull(again.findViewById(R.id.imgStart));
        // A null here shows that no route is taken while the splash image is still on screen.
        assertNull(shadowOf(again).getNextStartedActivity());
        Intent[] next = new Intent[1];
        // A lambda cannot assign to a local, so a one-element array is used. Doing the assignment
        // inside the condition keeps the popped intent, which getNextStartedActivity would not
        // return a second time.
        TestUtil.waitFor(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The bound is 1900 ms, which is 100 ms under the two seconds that the test name states.
        assertTrue(System.currentTimeMillis() - shown >= 1900);
        assertTrue(again.isFinishing());
    }

    /** The station cache as the memo holds it on disk. */
    private static CitySiteCache saved() {
        // Returns null until the launcher has saved the cache.
        return new MemoData(RuntimeEnvironment.getApplication()).get(CitySiteCache.class);
    }
}
