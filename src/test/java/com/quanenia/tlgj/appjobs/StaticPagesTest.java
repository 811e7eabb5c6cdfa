/*
 * Builds each listed activity in turn and compares the text of its shared header title view with
 * the expected title. There is one activity per table row, all created fresh and checked by the
 * same assertion.
 */
package com.quanenia.tlgj.appjobs;

import android.app.Activity;
import android.widget.TextView;

import com.quanenia.tlgj.Activity.Railway.RailwayServiceActivity;
import com.quanenia.tlgj.Activity.User.OrderMealActivity;
import com.quanenia.tlgj.Activity.User.Ticket.MyOrderWebActivity;
import com.quanenia.tlgj.Activity.User.Ticket.PlaceOrderWebActivity;
import com.quanenia.tlgj.Activity.User.Ticket.TrainInfoActivity;
import com.quanenia.tlgj.AppTestRunner;
import com.quanenia.tlgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Each static page opens with its title. */
@RunWith(AppTestRunner.class)
public class StaticPagesTest {

    @Test
    public void eachPageOpensWithItsTitle() {
        // Each row pairs an activity class with its expected title. Every listed layout must
        // contain tvHeaderTitle, or the lookup below yields null.
        Object[][] pages = {{OrderMealActivity.class, "铁路订餐"}, {RailwayServiceActivity.class, "铁青服务"},
                {TrainInfoActivity.class, "车次信息"}, {PlaceOrderWebActivity.class, "24小时购票"}, {MyOrderWebActivity.class, "订单详情"}};
        for (Object[] page : pages) {
            // The table is Object[][], so the class has to be cast back, and that cast is
            // unchecked.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) page[0]).setup().get();
            assertEquals(page[1], ((TextView) screen.findViewById(R.id.tvHeaderTitle)).getText().toString());
        }
    }
}
