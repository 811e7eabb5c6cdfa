/*
 * Lets the user search a cached list of cities and pick one to return to the caller. initData
 * loads the list from CitySiteCache, and pressing Enter in the search box filters it into the
 * adapter. Tapping a row stores its name and code and calls onBack. onBack returns them with
 * SEARCH_RESULT_CODE, then the screen closes without a transition animation.
 */
package com.quanenia.tlgj.Activity.User.Ticket;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.CityAdapter;
import com.quanenia.tlgj.R;
import com.quanenia.tlgj.Utils.CitySiteCache;
import com.dorsatec.model.business.DataMD.CityMD;
import com.dorsatec.model.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchCityActivity extends BaseL2Activity {
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_list)
    ListView searchList;

    public static final int SEARCH_REQUEST_CODE = 6;
    public static final int SEARCH_RESULT_CODE = 7;

    private long lastTextChangeTime;
    private CityAdapter adapter;
    private List<CityMD.DataBean.StationsBean> resultList, list;
    private String city = "", code = "";

    private Timer timer;
    private TimerTask task;

    @Override
    protected int getCotentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        tvHeaderTitle.setText("搜索城市");
        initData();
        initListener();
    }

    private void initData() {
        adapter = new CityAdapter(this);
        searchList.setAdapter(adapter);
        list = CitySiteCache.getInstance().getCity();
    }

    private void initListener() {
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap sets both city and code, and it is the only path that makes onBack
                // return a result.
                city = adapter.getItem(position).getName();
                code = adapter.getItem(position).getCode();
                onBack();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key event carrying Enter starts a search. Editor actions delivered with a
                // null event are ignored.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    try {
                        resultList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Matching is a case-insensitive substring test against the name, full
                            // pinyin and short pinyin. For example, typing "SH" lowercases to "sh"
                            // and keeps every station whose lowered name or either pinyin field
                            // contains "sh".
                            String chinese = list.get(i).getName().toLowerCase();
                            String pinyin = list.get(i).getPinyin_full().toLowerCase();
                            String pinyinSimple = list.get(i).getPinyin_simple().toLowerCase();
                            String input = v.getText().toString().toLowerCase();
                            if (chinese.contains(input) || pinyin.contains(input) || pinyinSimple.contains(input))
                                resultList.add(list.get(i));
                        }
                        // With no match, the adapter keeps whatever it showed before and only a
                        // toast appears.
                        if (!resultList.isEmpty()) {
                            adapter.setData(v.getText().toString(), resultList);
                        } else {
                            Toast.makeText(SearchCityActivity.this, "没有搜索到" + v.getText().toString() + "相关内容", Toast.LENGTH_SHORT).show();
                        }
                        Utils.hintInput(SearchCityActivity.this);
                    } catch (Exception e) {
                        Toast.makeText(SearchCityActivity.this, "没有搜索到" + v.getText().toString() + "相关内容", Toast.LENGTH_SHORT).show();
                        Log.e("SearchCityActivity", e.getMessage() + "\n" + Utils.callMethodAndLine(e));
                    }
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
    }

    @OnClick(R.id.layoutGoBack)
    public void onBack() {
        // Without a picked row, finish runs with no result set, so the caller sees Android's
        // default canceled result.
        if (!city.isEmpty() && !code.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("city", city);
            intent.putExtra("code", code);
            setResult(SEARCH_RESULT_CODE, intent);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources suppress the closing transition on every path through finish.
        overridePendingTransition(0, 0);
    }
}
