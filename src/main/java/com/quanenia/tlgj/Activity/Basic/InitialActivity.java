/*
 * Launch screen that starts the city-list request and then routes the user on. A successful
 * request fills the CitySiteCache singleton and saves it through the data engine's memo store; a
 * failed one restores the last saved list from that store. Independently, a shared-preference flag
 * picks the next screen: the first run goes straight to FlashScreenActivity, and later runs show
 * the start layout for 2000 ms and then open MainActivity. Navigation does not wait for the city
 * request to finish.
 */
package com.quanenia.tlgj.Activity.Basic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CitySiteCache;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.CityMD;
import com.dorsatec.model.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InitialActivity extends AppCompatActivity {

    private ImageLoader mImageLoader = ImageLoader.getInstance(); // 获取图片加载实例
    private DisplayImageOptions mDisplayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Message codes for handler, each leading to a different next activity.
     */
    private static final int FIRST_TIME_RUN = 1001;
    private static final int NON_FIRST_TIME_RUN = 1002;
    /**
     * Created only on runs after the first, so it can still be null in onDestroy.
     */
    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getmDataEngine().test();
        MyApp.getmDataEngine().getCityList(new UICallbackListener<List<CityMD.DataBean.StationsBean>>() {
            @Override
            public void onSuccess(final List<CityMD.DataBean.StationsBean> data) {
                // The cache is filled and saved on a new thread, so the callback does not wait for
                // the save.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CitySiteCache.getInstance().setCity(data);
                        MyApp.getmDataEngine().getMemo().put(CitySiteCache.getInstance());
                        MyApp.getmDataEngine().getMemo().save();
                    }
                }).start();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // The stored list is copied only when the memo holds a cache with a non-null list;
                // otherwise the singleton keeps whatever it already held.
                CitySiteCache cache = MyApp.getmDataEngine().getMemo().get(CitySiteCache.class);
                if (cache != null && cache.getCity() != null) {
                    CitySiteCache.getInstance().setCity(cache.getCity());
                }
            }
        });
        // A missing key defaults to true, so a fresh install counts as the first run.
        boolean isFirst = (boolean) Utils.getSharedPreferences("firstRun", "isFirst", true);
        if (isFirst) {
            // No layout is set on this path; the screen switches as soon as the message is
            // handled.
            handler.sendEmptyMessage(FIRST_TIME_RUN);
        } else {
            setContentView(R.layout.activity_initial);
            ImageView imgView = (ImageView) findViewById(R.id.imgStart);
            timer = new Timer();
            // A TimerTask runs on the Timer's own thread, so it only posts a message and leaves
            // the screen change to handler.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(NON_FIRST_TIME_RUN);
                }
            };
            timer.schedule(timerTask, 2000);
        }

    }

    /**
     * Built as a field while the activity is being created on the main thread, so its messages are
     * handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent();
            switch (msg.what) {
                case FIRST_TIME_RUN:
                    // The flag is cleared before leaving, so the next launch takes the timed
                    // start-screen path.
                    Utils.setSharedPreferences("firstRun", "isFirst", false);
                    intent = new Intent(getApplicationContext(), FlashScreenActivity.class);
                    break;
                case NON_FIRST_TIME_RUN:
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    break;
            }
            startActivity(intent);
            // Finished so that pressing Back on the next screen does not return here.
            InitialActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending 2000 ms task if the activity is destroyed before it fires.
        if (timer != null)
            timer.cancel();
    }
}
