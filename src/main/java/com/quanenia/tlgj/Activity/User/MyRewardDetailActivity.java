/*
 * Shows one prize passed in by MyRewardActivity: its picture, name, ticket code, validity,
 * details, rule, a numbered list of places and a received mark. initView reads the prize from the
 * launching intent and hands it to showData, which fills the views in one pass.
 */
package com.quanenia.tlgj.Activity.User;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.Basic.BaseL2Activity;
import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.PrizeDetailMD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 我的奖品详情
 */
public class MyRewardDetailActivity extends BaseL2Activity {

    @Bind(R.id.tvHeaderTitle)
    TextView mTvHeaderTitle;
    @Bind(R.id.imgRewardPic)
    ImageView imgRewardPic;
    @Bind(R.id.tvRewardName)
    TextView tvRewardName;
    @Bind(R.id.imgReceived)
    ImageView imgReceived;
    @Bind(R.id.tvTicketCode)
    TextView tvTicketCode;
    @Bind(R.id.imgQRCode)
    ImageView imgQRCode;
    @Bind(R.id.tvValidDate)
    TextView tvValidDate;
    @Bind(R.id.textView11)
    TextView textView11;
    @Bind(R.id.tvRewardDetail)
    TextView tvRewardDetail;
    @Bind(R.id.tvRewardRule)
    TextView tvRewardRule;
    @Bind(R.id.tvRewardPlace)
    TextView tvRewardPlace;

    @Override
    protected int getCotentView() {
        return R.layout.activity_my_reward_detail;
    }

    @Override
    protected void initView() {
        mTvHeaderTitle.setText("我的奖品");
        Intent intent = getIntent();
        // With no intent, nothing is filled in. A present intent must carry a prize under the
        // class's simple name, because showData reads the prize's fields directly.
        if (intent != null) {
            PrizeDetailMD md = (PrizeDetailMD) intent.getSerializableExtra(PrizeDetailMD.class.getSimpleName());
            showData(md);

        }
    }

    private void showData(PrizeDetailMD prize) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The default reward picture is shown while loading, for an empty URL and on failure.
        // Results are cached in memory and on disk, drawn with corners rounded by 20, and decoded
        // as RGB_565, which uses two bytes per pixel and has no transparency.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default_reward)
                .showImageForEmptyUri(R.mipmap.ic_default_reward)
                .showImageOnFail(R.mipmap.ic_default_reward)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader.displayImage(prize.imageUrl, imgRewardPic, displayOptions);
        // INVISIBLE rather than GONE keeps the mark's space in the layout, so the other views do
        // not shift between a received prize and any other status.
        if (prize.status == 2) {// 已领取
            imgReceived.setVisibility(View.VISIBLE);
        } else {
            imgReceived.setVisibility(View.INVISIBLE);
        }
        tvRewardName.setText(prize.name);
        tvTicketCode.setText(prize.ticketNum);
        tvValidDate.setText(prize.validDate);
        tvRewardDetail.setText(prize.content);
        tvRewardRule.setText(prize.rule);

        StringBuilder builder = new StringBuilder();
        // Numbers the places from 1 and ends each with a newline. Places A and B give "1. A", then
        // "2. B" on the next line. An empty list leaves the text blank.
        int i = 1;
        for (String place : prize.places) {
            builder.append((i++) + ". " + place + "\n");
        }

        tvRewardPlace.setText(builder.toString());
    }

    @OnClick(R.id.layoutGoBack)
    @Override
    public void finish() {
        super.finish();
    }
}
