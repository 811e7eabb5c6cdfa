/*
 * Drives the main activity against the test server: it builds the screen, waits until the banner
 * pager and the train list are filled, and reads what is laid out through Screens.texts. It then
 * clicks four entry views on the same activity and checks which activity each one starts. Each
 * started intent is taken off the activity's queue right after its click, so every check sees only
 * the start caused by that click.
 */
package com.quanenia.tlgj.appjobs;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanenia.tlgj.Activity.Basic.MainActivity;
import com.quanenia.tlgj.Activity.User.MyMessageActivity;
import com.quanenia.tlgj.Activity.User.OrderMealActivity;
import com.quanenia.tlgj.Activity.User.Ticket.TicketActivity;
import com.quanenia.tlgj.Activity.User.WaitTrain.WaitTrainActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab shows the server's banners and today's waiting trains at GZZ; its buttons open their screens. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void homeTabShowsBannersAndWaitingTrainsAndOpensScreens() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner id names a container, and the pager is taken as its first child, so this cast
        // depends on that layout.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.mConvenientBanner)).getChildAt(0);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.pullLoadMoreRecyclerView);
        // Both the banner and the list load asynchronously, so asserting before this poll would
        // see an unset adapter or an empty list.
        TestUtil.waitFor(() -> banner.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(3, banner.getAdapter().getCount());
        List<String> shown = Screens.texts(home);
        assertTrue(shown.toString(), shown.contains("T16") && shown.contains("北京西") && shown.contains("第一候车室"));
        assertTrue(shown.toString(), !shown.contains("(未登录)"));

        Object[][] buttons = {{R.id.btnMSG, MyMessageActivity.class}, {R.id.mLayoutWifi, OrderMealActivity.class},
                {R.id.mLayoutDaohang, WaitTrainActivity.class}, {R.id.mLayoutService, TicketActivity.class}};
        for (Object[] b : buttons) {
            home.findViewById((Integer) b[0]).performClick();
            // Runs the tasks posted to the main looper, so a click handler that posts its start is
            // recorded before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop pops
            // exactly the start of its own click.
            assertEquals(((Class<?>) b[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
