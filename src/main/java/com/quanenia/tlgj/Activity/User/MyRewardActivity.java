/*
 * Lists the user's prizes in a list that supports pull-to-refresh and load-more, and opens a
 * detail screen for a tapped prize. initReward sets up the adapter and listeners, then initView
 * asks for the first page. Refresh and load-more both go through loadData, which takes the request
 * offset from the adapter and, after a successful load, updates curentPageNum for the next
 * load-more.
 */
package com.quanenia.tlgj.Activity.User;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.RewardListAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.PrizeDetailMD;
import com.dorsatec.model.business.NetRequest.ReqGetPrizeList;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

/**
 * 我的奖品
 */
public class MyRewardActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView mTvHeaderTitle;

    @Bind(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullToLoadView;
    private RewardListAdapter mRewardAdapter;
    /**
     * Number of full pages now shown. It is recomputed after each successful load and read only by
     * load-more.
     */
    private int curentPageNum;

    @Override
    protected int getCotentView() {
        return R.layout.activity_my_reward;
    }

    @Override
    protected void initView() {
        mTvHeaderTitle.setText("我的奖品");
        initReward();
        loadData(0);
    }

    /**
     * Passes the prize under its class's simple name, the key MyRewardDetailActivity uses to read
     * it back with getSerializableExtra. The single-top flag keeps a second copy from stacking
     * when the detail screen is already on top.
     */
    private void openRewardDetail(PrizeDetailMD prize) {
        Intent inten = new Intent(getApplicationContext(), MyRewardDetailActivity.class);
        inten.putExtra(PrizeDetailMD.class.getSimpleName(), prize);
        inten.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(inten);
    }

    private
    void initReward() {
        mPullToLoadView.setLinearLayout();
        mRewardAdapter = new RewardListAdapter(this);
        mRewardAdapter.setOnItemClickListener(new IOnItemClickLstener<PrizeDetailMD>() {
            @Override
            public void onItemClick(View v, PrizeDetailMD prize) {
                openRewardDetail(prize);
            }
        });
        mPullToLoadView.setAdapter(mRewardAdapter);

        mPullToLoadView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(0);
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; loadData builds its offset from the items shown rather
                // than from this argument.
                loadData(curentPageNum + 1);
            }
        });
    }
    /**
     * Only whether pageNum is zero matters. Zero reloads from offset 0 and clears the list on
     * success; any other value appends from the current item count. For example, after a refresh
     * that returned 10 items, load-more asks with offset 10 and appends what comes back.
     */
    private void loadData(final int pageNum) {
        ReqGetPrizeList req = new ReqGetPrizeList();
        // 刷新时从头加载，加载更多时接着已加载的条目
        req.offset = pageNum == 0 ? 0 : mRewardAdapter.getItemCount();
        req.appId  = ReqGetPrizeList.TYPE_ALL;

        // The page size is read once, before the call, so the callback divides by the same size
        // the request used.
        final int size = req.pageSize;

        MyApp.getmDataEngine().getPrizeList(req, new UICallbackListener<List<PrizeDetailMD>>() {
            @Override
            public void onSuccess(List<PrizeDetailMD> data) {
                // A null or empty reply changes nothing, so a refresh that returns no items keeps
                // the old list. setPullLoadMoreCompleted still runs afterwards to stop the
                // spinner.
                if (data != null && !data.isEmpty()) {
                    if (pageNum == 0) mRewardAdapter.clear();
                    mRewardAdapter.addItem(data);

                    // Integer division: with pageSize 10 and 25 items shown this gives 2.
                    curentPageNum = mRewardAdapter.getItemCount() / size;
                }

                mPullToLoadView.setPullLoadMoreCompleted();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                mPullToLoadView.setPullLoadMoreCompleted();
            }
        });
    }
    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }
}
