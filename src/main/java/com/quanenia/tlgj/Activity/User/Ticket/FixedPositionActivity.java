/*
 * Lets the user pick a station city and returns its name and code to the calling screen. initView
 * wires two lists, the city list and a side index bar, and then getData fills both from
 * CitySiteCache. It fetches over the network and persists the cache only when the cache is empty.
 * Touching an index entry shows its text in a floating label and scrolls the city list to that
 * entry's row; lifting the finger hides the label. A city tap, the back area or a search result
 * stores city and code, then ends in onBack, which hands them back under RESULT_CODE.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.CityAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CitySiteCache;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.CityMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 固定站点定位
 */

public class FixedPositionActivity extends BaseL2Activity
{
    private CityAdapter cityAdapter;//城市数据绑定适配器

    private PositionAdapter barsAdapter;//定位信息绑定适配器

    /**
     * Chosen city name, sent back by onBack. It stays an empty string unless a city is picked or
     * returned by search.
     */
    private String city = "";

    private String code = "";

    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    @Bind(R.id.navigation_bars)
    ListView navigationBars;

    @Bind(R.id.city_content)
    ListView cityContent;

    @Bind(R.id.float_text)
    TextView floatText;

    @Bind(R.id.fixed_search)
    LinearLayout fixedSearch;

    @Bind(R.id.not_data_ll)
    LinearLayout notData;

    public static final int REQUEST_CODE = 1;

    public static final int RESULT_CODE = 2;

    @Override
    protected int getCotentView() {
        return R.layout.activity_fixed_position;
    }

    @Override
    protected void initView()
    {
        tvHeaderTitle.setText("选择站");

        // Order matters: initData and initBars must attach the adapters before getData calls
        // setData on them.
        initData();
        initBars();
        initListener();
        getData();
    }

    @Override
    public void refreshData() {
        // With a filled cache this only re-binds the cached lists; no request is made.
        getData();
    }

    @OnClick(R.id.layoutGoBack)
    public void onBack()
    {
        // Always reports RESULT_CODE, even when nothing was chosen, carrying whatever city and
        // code currently hold.
        Intent intent = new Intent();
        intent.putExtra("city",city);
        intent.putExtra("code",code);
        setResult(RESULT_CODE,intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0,0 removes the exit animation for every path that closes this activity.
        overridePendingTransition(0,0);
    }

    private void initData()
    {
        cityAdapter = new CityAdapter(this);
        cityContent.setAdapter(cityAdapter);
    }

    private void initBars()
    {
        barsAdapter = new PositionAdapter();
        navigationBars.setAdapter(barsAdapter);
        // Returning false leaves scrolling to the ListView itself. Only ACTION_UP is watched, to
        // hide the label that barsSelect shows.
        navigationBars.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        floatText.setVisibility(View.GONE);
                        break;
                }

                return false;
            }
        });
    }

    private void initListener()
    {
        cityContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes cityAdapter directly, so the list rows and adapter items must
                // match one to one.
                city = cityAdapter.getItem(position).getName();
                code = cityAdapter.getItem(position).getCode();
                onBack();
            }
        });
    }

    private void getData()
    {

        // The network path runs only while the shared cache is empty. After one successful fetch,
        // later visits and refreshData reuse the cache.
        if (CitySiteCache.getInstance().isEmpty()) {
            showLoadingDialog("加载中");
            MyApp.getmDataEngine().getCityList(new UICallbackListener<List<CityMD.DataBean.StationsBean>>() {
                @Override
                public void onSuccess(List<CityMD.DataBean.StationsBean> data) {
                    dismissLoadingDialog();
                    notData.setVisibility(View.GONE);
                    // The raw station list must be stored first, because both adapters then read
                    // views derived from it: getCity for rows and getBarsList for index entries.
                    CitySiteCache.getInstance().setCity(data);
                    cityAdapter.setData(CitySiteCache.getInstance().getCity());
                    barsAdapter.setData(CitySiteCache.getInstance().getBarsList());
                    // Puts the filled cache into the memo and saves it so it persists beyond this
                    // screen.
                    MyApp.getmDataEngine().getMemo().put(CitySiteCache.getInstance());
                    MyApp.getmDataEngine().getMemo().save();
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    dismissLoadingDialog();
                    // On failure the empty-state layout appears and the adapters keep whatever
                    // data they already had.
                    notData.setVisibility(View.VISIBLE);
                }
            });
        }else{
            cityAdapter.setData(CitySiteCache.getInstance().getCity());
            barsAdapter.setData(CitySiteCache.getInstance().getBarsList());
        }

    }

    private void barsSelect(int position,TextView tx)
    {
        floatText.setText(tx.getText().toString());
        floatText.setVisibility(View.VISIBLE);
        // A synthetic ACTION_CANCEL ends any touch sequence the city list is tracking before
        // setSelection jumps it to position.
        cityContent.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,0, 0, 0));
        cityContent.setSelection(position);
    }

    class PositionAdapter extends BaseAdapter
    {
        /**
         * Each map holds a "value" String to display and a "key" Integer giving the target row in
         * the city list. For example, {key=12, value="B"} shows "B" and jumps the list to row 12.
         */
        private ArrayList<HashMap<String, Object>> data;

        public void setData(ArrayList<HashMap<String, Object>> data)
        {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // A null list is replaced by an empty one, so the bar shows zero entries before
            // setData is called.
            if(data == null)
            {
                data = new ArrayList<HashMap<String, Object>>();
            }

            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Only new views get color, gravity and layout params. Padding, text and the touch
            // listener are reapplied on every call, recycled views included.
            if (convertView == null)
            {
                TextView tx = new TextView(FixedPositionActivity.this);
                tx.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                tx.setTextColor(getResources().getColor(R.color.theme));
                tx.setGravity(Gravity.CENTER);
                convertView = tx;
            }

            convertView.setPadding(Utils.dip2px(5), Utils.dip2px(3), Utils.dip2px(5), Utils.dip2px(3));
            ((TextView)convertView).setText((String)data.get(position).get("value"));
            // A fresh listener is set on each bind so that a recycled view jumps to its current
            // position. Returning false lets the bar's own listener still receive ACTION_UP.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            barsSelect((int) data.get(position).get("key"), (TextView) v);
                            break;
                    }

                    return false;
                }
            });

            return convertView;
        }
    }

    @OnClick(R.id.fixed_search)
    public void onClick()
    {
        Intent intent = new Intent(this, SearchCityActivity.class);
        // The search screen's answer comes back through onActivityResult.
        startActivityForResult(intent,SearchCityActivity.SEARCH_REQUEST_CODE);
        overridePendingTransition(0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only SEARCH_RESULT_CODE is acted on and requestCode is not checked. Any other result
        // leaves this screen open.
        if(resultCode == SearchCityActivity.SEARCH_RESULT_CODE)
        {
            city = data.getStringExtra("city");
            code = data.getStringExtra("code");
            onBack();
        }
    }
}
