/*
 * Shows a swipeable guide of three text pages with a position indicator, and an enter button that
 * appears on the last page. The pager adapter builds each page as a TextView in code. The page
 * listener passes scroll progress to the indicator and shows or hides the button. The button opens
 * MainActivity and closes this screen.
 */
package com.quanenia.tlgj.Activity.Basic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanenia.tlgj.Activity.View.PagerIndicator;
import com.quanenia.tlgj.R;

/**
 * 首次运行的引导页，最后一页进入主界面
 */
public class FlashScreenActivity extends AppCompatActivity {

    private static final String[] PAGES = {"余票查询，轻松购票", "候车信息，实时掌握", "车上Wi-Fi，一路畅通"};

    private View btnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_screen);
        ViewPager pager = (ViewPager) findViewById(R.id.flashPager);
        final PagerIndicator indicator = (PagerIndicator) findViewById(R.id.flashIndicator);
        btnEnter = findViewById(R.id.btnEnter);
        // The indicator gets the same count as the adapter, so both agree on how many pages there
        // are.
        indicator.setNum(PAGES.length);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so checking identity is enough to
                // match a view to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(FlashScreenActivity.this);
                page.setText(PAGES[position]);
                page.setTextSize(24);
                page.setTextColor(Color.WHITE);
                page.setGravity(Gravity.CENTER);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so the container stays in step as
                // pages leave the pager's cache.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onUpdate(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Only index 2, the last of the three pages, shows the button. ViewPager does not
                // call this for the first page at start, so the button's first visibility comes
                // from the layout.
                btnEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FlashScreenActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack, so pressing Back on the main
                // screen does not return here.
                finish();
            }
        });
    }
}
