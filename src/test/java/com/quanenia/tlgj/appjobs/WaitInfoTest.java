/*
 * Covers the waiting-room flow. The first test lists the stations, uses clickText to open one,
 * follows the started intent into WaitInfoActivity, checks today's trains and the date label, then
 * clears the label and presses refresh. The second test opens WaitInfoActivity directly with a
 * station that has no waiting room and expects a toast, an empty list and the retry panel.
 * Counting shown toasts tells apart the first load from the retried one.
 */
package com.quanenia.tlgj.appjobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanenia.tlgj.Activity.User.WaitTrain.WaitInfoActivity;
import com.quanenia.tlgj.Activity.User.WaitTrain.WaitTrainActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stations with waiting rooms, then the trains waiting at one of them today, refreshed on demand. */
@RunWith(AppTestRunner.class)
public class WaitInfoTest {

    @Test
    public void stationListOpensTodaysWaitingTrainsAndRefreshes() throws Exception {
        WaitTrainActivity sites = Robolectric.buildActivity(WaitTrainActivity.class).setup().get();
        RecyclerView siteList = (RecyclerView) sites.findViewById(R.id.wait_train_list);
        TestUtil.waitFor(() -> siteList.getAdapter().getItemCount() > 0);
        List<String> shown = Screens.texts(sites);
        // The station list is expected to hold stations with waiting rooms and to leave out the
        // station used by the second test.
        assertTrue(shown.toString(), shown.contains("广州") && shown.contains("北京西") && !shown.contains("虎门"));

        clickText(sites.getWindow().getDecorView(), "广州");
        Intent open = shadowOf(sites).getNextStartedActivity();
        // The chosen station's code is passed in the extra named "train".
        assertEquals("GZZ", open.getStringExtra("train"));
        WaitInfoActivity info = Robolectric.buildActivity(WaitInfoActivity.class, open).setup().get();
        RecyclerView trains = (RecyclerView) info.findViewById(R.id.wait_info_list);
        TextView time = (TextView) info.findViewById(R.id.wait_info_time);
        TestUtil.waitFor(() -> trains.getAdapter().getItemCount() > 0);
        shown = Screens.texts(info);
        assertTrue(shown.toString(), shown.contains("广州") && shown.contains("T16") && shown.contains("第一候车室"));
        // The time label must start with today's date in yyyy-MM-dd form, as formatted in the
        // default time zone.
        assertTrue(time.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // The label is cleared first, so the wait below ends only once the refresh has written it
        // again.
        time.setText("");
        clickText(info.getWindow().getDecorView(), "刷新");
        TestUtil.waitFor(() -> time.getText().length() > 0);
    }

    @Test
    public void stationWithoutWaitingRoomShowsRetryPanel() throws Exception {
        Intent open = new Intent().putExtra("title", "虎门").putExtra("train", "IUQ");
        WaitInfoActivity info = Robolectric.buildActivity(WaitInfoActivity.class, open).setup().get();
        View retry = info.findViewById(R.id.not_data_ll);
        // Waiting for exactly one toast marks the end of the first load attempt.
        TestUtil.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, ((RecyclerView) info.findViewById(R.id.wait_info_list)).getAdapter().getItemCount());
        // After a failed load, the time label stays blank.
        assertEquals("", ((TextView) info.findViewById(R.id.wait_info_time)).getText().toString());
        retry.performClick();
        // A second toast is what shows that the retry click started the request again.
        TestUtil.waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText needs an ArrayList, hence the raw cast. It matches substrings without
        // regard to case, so the exact comparison below picks the right view.
        root.findViewsWithText((ArrayList<View>) (List) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        // Fails the calling test when no view shows exactly this text.
        throw new AssertionError("no view shows " + text);
    }
}
