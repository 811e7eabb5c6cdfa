/*
 * Lists PrizeDetailMD prizes in a RecyclerView: each row shows an image with rounded corners, the
 * prize name and content, and a button whose text and style follow the prize status. Data comes
 * from the list constructor or addItem and is removed by clear, and each of these redraws every
 * row. Taps on a row's parent layout go to the IOnItemClickLstener with that row's prize.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanenia.tlgj.Activity.User.IOnItemClickLstener;
import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.PrizeDetailMD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter  extends RecyclerView.Adapter<RewardListAdapter.CellHolder>{

    private List<PrizeDetailMD> mList = new ArrayList<PrizeDetailMD>();
    /**
     * Used while binding to look up the button text colours, so both constructors set it before
     * any row binds.
     */
    private Context mContext;
    private IOnItemClickLstener mOnItemClickListener;
    //imageLoader相关
    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayOptions;

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // Declared final so the click listener below captures this row's prize.
        final PrizeDetailMD prize = mList.get(position);
        mImageLoader.displayImage(prize.imageUrl,holder.imgIcon,mDisplayOptions);
        holder.tvTitle.setText(prize.name);
        holder.tvDescp.setText(prize.content);
        // Status 1 shows 领取 (claim) in white on a solid yellow background; 2 and 3 show 已领取
        // (claimed) and 已过期 (expired) in gray with a gray border. Any other status leaves the
        // button as it was, which on a recycled holder is the previous row's look.
        switch (prize.status){
            case 1:
                holder.btn.setText("领取");
                holder.btn.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.btn.setBackgroundResource(R.drawable.btn_style_yellow_solid);
                break;
            case 2:
                holder.btn.setText("已领取");
                holder.btn.setTextColor(mContext.getResources().getColor(R.color.textGray2));
                holder.btn.setBackgroundResource(R.drawable.btn_style_gray_border);
                break;
            case 3:
                holder.btn.setText("已过期");
                holder.btn.setTextColor(mContext.getResources().getColor(R.color.textGray2));
                holder.btn.setBackgroundResource(R.drawable.btn_style_gray_border);
                break;
        }
        // The listener is replaced on every bind so the captured prize matches the row; the null
        // check runs at tap time.
        holder.layoutFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener !=null)
                        mOnItemClickListener.onItemClick(view,prize);
            }
        });
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_reward, parent, false);
        return new CellHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public RewardListAdapter(Context context){
        //初始化图片参数
        initImgOption();
        mContext=context;
    }

    /**
     * The list is kept by reference, so addItem and clear change the caller's list, and it must
     * allow those changes.
     */
    public RewardListAdapter(List<PrizeDetailMD> list,Context context){
        //初始化图片参数
        initImgOption();
        mList=list;
        mContext=context;
    }

    public void setOnItemClickListener(IOnItemClickLstener listener){
        mOnItemClickListener=listener;
    }

    /**
     * Uses ic_default_reward while loading, for an empty URL and on failure, caches in memory and
     * on disc, decodes as RGB_565, and draws through RoundedBitmapDisplayer with a 20-pixel corner
     * radius.
     */
    private void initImgOption() {
        mImageLoader= ImageLoader.getInstance();
        mDisplayOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default_reward)
                .showImageForEmptyUri(R.mipmap.ic_default_reward)
                .showImageOnFail(R.mipmap.ic_default_reward)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    //增加数据同时更新数据
    public void addItem(List<PrizeDetailMD> prize) {
        // Appends after the last item; for example, 4 existing prizes plus 2 new ones puts the new
        // ones at positions 4 and 5, and then every row is redrawn.
        int curPos = mList.size();
        mList.addAll(curPos, prize);
        notifyDataSetChanged();
    }

    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The package-private fields are filled by ButterKnife.bind through this package's binder when
     * the holder is built.
     */
    public static class CellHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.layoutParent)
        RelativeLayout layoutFather;
        @Bind(R.id.imgIcon)
        ImageView imgIcon;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvDescp)
        TextView tvDescp;
        @Bind(R.id.btnSubmit)
        Button btn;

        public CellHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
