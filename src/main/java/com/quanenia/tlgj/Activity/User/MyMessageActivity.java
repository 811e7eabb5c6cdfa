/*
 * Shows the user's messages in a pull-to-refresh list. initView sets the title, connects the
 * adapter and loads with paging state 0. Pulling down to refresh loads again with state 1.
 * loadData asks the data engine for its list, shows the empty-state layout when that list is
 * empty, and replaces the adapter's contents only when the engine returns a different list object.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.Adapter.MsgListAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.MessageMD;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

public class MyMessageActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView mTvHeaderTitle;
    @Bind(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullToLoadView;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;

    private MsgListAdapter mMsgAdapter;
    /**
     * Counts the new lists loadData has shown, starting from 0.
     */
    private int curentPageNum;
    /** The engine's list last shown; the engine replaces its list with each answer. */
    private List<MessageMD> mShownList;

    @Override
    protected int getCotentView() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        mTvHeaderTitle.setText("消息中心");
        initMsg();
        // State 0 is used for the first load and state 1 for a refresh; the engine decides what
        // each value means.
        loadData(0);
    }

    private void initMsg() {
        mPullToLoadView.setLinearLayout();
        mMsgAdapter = new MsgListAdapter(this);
        mPullToLoadView.setAdapter(mMsgAdapter);
        mPullToLoadView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void loadData(int pagingState) {
        List<MessageMD> lst = MyApp.getmDataEngine().getMsgList(pagingState);
        // The empty-state layout is updated before the identity check, so it follows the engine's
        // answer even when the list is reused.
        if(lst.isEmpty()){
            notData.setVisibility(View.VISIBLE);
        }else{
            notData.setVisibility(View.GONE);
        }
        // The very list already shown is treated as unchanged; a new answer of the same size is
        // shown. The refresh spinner still has to be stopped.
        if (lst == mShownList) {
            mPullToLoadView.setPullLoadMoreCompleted();
            return;
        }
        mShownList = lst;
        // Clearing before adding means the adapter shows exactly the engine's list, with no rows
        // left over from the previous answer.
        mMsgAdapter.clear();
        mMsgAdapter.addItem(lst);
        mPullToLoadView.setPullLoadMoreCompleted();
        curentPageNum++;

    }

    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }
}
