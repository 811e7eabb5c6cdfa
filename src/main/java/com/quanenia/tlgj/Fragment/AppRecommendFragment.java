/*
 * Home-page fragment that shows a banner carousel, three service shortcuts and a list of waiting
 * information for the current day. After the base class inflates and binds the layout,
 * onCreateView sets up the list and requests both the day's waiting data and the banner images
 * through the shared DataEngine. Banner data that arrives while the fragment is not marked visible
 * is kept in mUrlList and applied on the next onResume. Each resume also asks the engine for
 * messages and switches the message icon depending on whether a new one exists.
 */
package com.quanenia.tlgj.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.quanenia.tlgj.Activity.User.MyMessageActivity;
import com.quanenia.tlgj.Activity.User.OrderMealActivity;
import com.quanenia.tlgj.Activity.User.Ticket.TicketActivity;
import com.quanenia.tlgj.Activity.User.WaitTrain.WaitTrainActivity;
import com.quanenia.tlgj.Activity.View.NetworkImageHolderView;
import com.quanenia.tlgj.Adapter.WaitInfoAdapter;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.DataMD.BannerMD;
import com.dorsatec.model.business.DataMD.WaitInfoMD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：app推荐fragment
 */

public class AppRecommendFragment extends BaseFragment {
    private int curentPageNum = 0;
    private WaitInfoAdapter adapter;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.btnMSG)
    ImageButton btnMSG;
    @Bind(R.id.rlTitle)
    RelativeLayout rlTitle;
    @Bind(R.id.mConvenientBanner)
    ConvenientBanner mConvenientBanner;
    @Bind(R.id.imgWiFi)
    ImageView imgWiFi;
    @Bind(R.id.tvWiFi)
    TextView tvWiFi;
    @Bind(R.id.mLayoutWifi)
    LinearLayout mLayerDaohang;  //点餐
    @Bind(R.id.imgDaohang)
    ImageView imgDaohang;
    @Bind(R.id.tvDaohang)
    TextView tvDaohang;
    @Bind(R.id.mLayoutDaohang)
    LinearLayout mLayerWifi; //列车时刻
    @Bind(R.id.imgTravService)
    ImageView imgTravService;
    @Bind(R.id.tvTravService)
    TextView tvTravService;
    @Bind(R.id.mLayoutService)
    LinearLayout mLayerTravelService;
    @Bind(R.id.layerService)
    LinearLayout layerService;
    @Bind(R.id.not_data_ll)
    LinearLayout notData;
    @Bind(R.id.not_data_load)
    SwipeRefreshLayout notDataLoad;
    @Bind(R.id.pullLoadMoreRecyclerView)
    RecyclerView mPullToLoadView;

    private boolean hasWifi = false;
    /**
     * True when banner URLs were loaded while mIsVisible was false and still need to be shown;
     * updateBander consumes the flag.
     */
    private boolean mIfInitBannder = false;
    private List<String> mUrlList = null;
    private Object data;
    @Bind(R.id.layoutWifiWarning)
    RelativeLayout mLayoutWifiWarning;
    /**
     * Holds the last value passed to setUserVisibleHint, so it stays false until that method is
     * called with true.
     */
    private boolean mIsVisible;

    @Override
    protected int getCotentView() {
        return R.layout.fragment_app_recommend;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView inflates the layout and binds the views, so it must run before
        // initReconmandApp touches them.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initReconmandApp();
        return v;
    }

    //服务类点击事件
    @OnClick({R.id.mLayoutWifi, R.id.mLayoutDaohang, R.id.mLayoutService})
    public void OnServiceClick(View view) {
        Intent intent = null;
        // Each shortcut layout maps to one screen: mLayoutWifi opens meal ordering, mLayoutDaohang
        // opens train times and mLayoutService opens ticket booking. Any other id leaves intent
        // null, and nothing starts.
        switch (view.getId()) {
            case R.id.mLayoutWifi://点餐
                intent = new Intent(getContext(), OrderMealActivity.class);
                break;
            case R.id.mLayoutDaohang://列车时刻
                intent = new Intent(getContext(), WaitTrainActivity.class);
                break;
            case R.id.mLayoutService://订票
                intent = new Intent(getContext(), TicketActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) startActivity(intent);
    }

    //消息点击事件
    @OnClick(R.id.btnMSG)
    public void onMsgClick(View view) {
        Intent intent = new Intent(getContext(), MyMessageActivity.class);
        // With SINGLE_TOP, a message screen that is already on top of the task is reused instead
        // of being stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 初始化广告栏
     */
    private void initConventionBanner(List<BannerMD> data) {
        // Rebuilds the URL list from data even though loadBanners has already filled it, so the
        // pages follow the list passed in here.
        mUrlList = new ArrayList<>(32);
        for (BannerMD g : data) {
            mUrlList.add(g.imageUrl);
        }
        // Builds one NetworkImageHolderView per URL and uses the two mipmaps as page indicators.
        mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, mUrlList).setPageIndicator(new int[]{R.mipmap.ic_banner_indicator, R.mipmap.ic_banner_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });

    }

    private void updateBander() {
        // Rebuilds only when loadBanners deferred the work. The flag is cleared either way, so a
        // later resume does not redo it.
        if (mIfInitBannder) {
            mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, mUrlList).setPageIndicator(new int[]{R.mipmap.ic_banner_indicator, R.mipmap.ic_banner_indicator_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }
                    });
        }
        mIfInitBannder = false;
    }

    /**
     * 功能：初始化app推荐界面
     */
    private void initReconmandApp() {
        adapter = new WaitInfoAdapter(getActivity());
        mPullToLoadView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPullToLoadView.setAdapter(adapter);
        // Disabling the SwipeRefreshLayout turns off the pull gesture, so a reload only happens
        // when the empty-state view is tapped.
        notDataLoad.setEnabled(false);
        getData(false);
        loadBanners();
        notData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting runs the spinner and the request on the view's message queue.
                // getData(true) then stops the spinner in both of its callbacks.
                notDataLoad.post(new Runnable() {
                    @Override
                    public void run() {
                        notDataLoad.setRefreshing(true);
                        getData(true);
                    }
                });
            }
        });
    }

    /**
     * 获取排队信息 在主页显示
     */
    public void getData(final boolean isLoad) {
        HashMap<String, String> params = new HashMap<>();
        // The date is today's date on the device, formatted as yyyy-MM-dd in the default time
        // zone.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        params.put("date", date.format(new Date()));
        MyApp.getmDataEngine().getWaitInfo("GZZ", params, new UICallbackListener<List<WaitInfoMD.DataBean.WaitingsBean>>() {
            @Override
            public void onSuccess(List<WaitInfoMD.DataBean.WaitingsBean> data) {
                // Success hides the empty-state view and hands the list to the adapter. Failure
                // shows the empty-state view and toasts the message.
                notData.setVisibility(View.GONE);
                adapter.setData(data);
                if (isLoad) {
                    notDataLoad.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                notData.setVisibility(View.VISIBLE);
                if (isLoad) {
                    notDataLoad.setRefreshing(false);
                }
                Toast.makeText(getActivity(), message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
    }

    private void showWiFiWarning(boolean isShow) {
        if (mIsVisible) {
            mLayoutWifiWarning.setVisibility(View.INVISIBLE);
        }
    }

    private void checkWifiDevice(boolean isLoad) {
    }

    /**
     * 从服务器加载广告栏的图片
     */
    private void loadBanners () {
        // Passes null as the parameters.
        MyApp.getmDataEngine().getBannerList(null, new UICallbackListener<List<BannerMD>>() {
            @Override
            public void onSuccess(List<BannerMD> data) {
                mUrlList = new ArrayList<>(32);
                for (BannerMD g : data) {
                    mUrlList.add(g.imageUrl);
                }
                // When the fragment is hidden, only the URLs are kept and the flag is set, so
                // updateBander shows them on the next onResume.
                if (mIsVisible) {
                    initConventionBanner(data);
                } else {
                    mIfInitBannder = true;
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // The toast uses the application instance, so it does not depend on the fragment
                // still being attached.
                Toast.makeText(MyApp.getInstance(), message,Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests the message list, sets the icon from hasNewMsg at this moment, and then applies
        // any deferred banners.
        MyApp.getmDataEngine().getMsgList();
        updateMsgIcon();
        updateBander();
    }

    private void updateMsgIcon() {
        // Shows ic_msg_red when the engine reports a new message, otherwise ic_msg.
        if (MyApp.getmDataEngine().hasNewMsg()) {
            btnMSG.setImageResource(R.mipmap.ic_msg_red);
        } else {
            btnMSG.setImageResource(R.mipmap.ic_msg);
        }
    }
}
