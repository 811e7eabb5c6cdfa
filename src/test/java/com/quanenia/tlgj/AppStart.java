/*
 * Walks the app from its launcher screen. Each screen is built with Robolectric, and the intent it
 * starts is opened in turn until a screen starts nothing. The guide pager is moved to its last
 * page before its enter button is tapped. At the end, the visible texts of the final screen are
 * printed depth first.
 */
package com.quanenia.tlgj;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.tlgj.Activity.Basic.FlashScreenActivity;
import com.quanenia.tlgj.Activity.Basic.InitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not a test of the suite: starts the launcher activity with MyApp under Robolectric
 * against the stub server, lets the splash or the first-run guide pass, and prints the screen that then shows.
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + AppTestRunner.SERVER.url());
        Activity screen = Robolectric.buildActivity(InitialActivity.class).setup().get();
        while (true) {
            // The final copy lets the lambda read the current screen, and the one-slot array
            // carries the found intent back out of the lambda.
            final Activity current = screen;
            final Intent[] next = new Intent[1];
            try {
                // waitFor idles the main looper between checks. If no screen starts within its
                // time limit it throws AssertionError, and that is how the walk ends.
                TestUtil.waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
            } catch (AssertionError noNextScreen) {
                break;
            }
            // The class is taken from the intent's component name, and the intent is passed on so
            // the next screen receives its extras.
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println(current.getClass().getSimpleName() + " -> " + type.getSimpleName());
            screen = Robolectric.buildActivity(type, next[0]).setup().get();
            if (screen instanceof FlashScreenActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.flashPager);
                // The page count comes from the pager's adapter, so this works for any number of
                // guide pages.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.btnEnter).performClick();
            }
        }
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with all of its children, so only what the user can
        // see is printed.
        if (!view.isShown()) return;
        // Buttons and text fields are TextViews too, so their text is printed as well; empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
