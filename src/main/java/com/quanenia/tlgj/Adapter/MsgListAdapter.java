/*
 * Shows a list of messages in a RecyclerView, one listitem_msg row per MessageMD, with a remote
 * icon, title, content and date. Rows are created in onCreateViewHolder, whose CellHolder gets its
 * views through ButterKnife, and are filled in onBindViewHolder from mList at the same position.
 * The image loader and display options are set up once per adapter and reused for every row.
 * addItem and clear change mList and then redraw the whole list.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.MessageMD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.CellHolder> {
    /**
     * Starts empty. The second constructor replaces it with the caller's own list object, so
     * addItem and clear then change that list as well.
     */
    private List<MessageMD> mList = new ArrayList<>();
    private ImageLoader mImageLoader;
    private DisplayImageOptions mAppDisplayOptions;
    private Context mContext;

    public MsgListAdapter(Context context) {
        initImgOption();
        mContext = context;
    }

    public MsgListAdapter(List<MessageMD> list, Context context) {
        initImgOption();
        mList = list;
        mContext = context;
    }

    /**
     * Both constructors call this before anything binds, so onBindViewHolder can rely on
     * mImageLoader and the options being set. RGB_565 stores two bytes per pixel and no alpha,
     * half the memory of ARGB_8888.
     */
    private void initImgOption() {
        mImageLoader = ImageLoader.getInstance();
        mAppDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_alert_taobao)//设置图片在加载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_alert_taobao)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_alert_taobao)//设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_msg, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        MessageMD msg = mList.get(position);
        mImageLoader.displayImage(msg.imageUrl, holder.imgIcon, mAppDisplayOptions);
        holder.tvMsgTitle.setText(msg.title);
        holder.tvMsgDescp.setText(msg.content);
        holder.tvDate.setText(msg.date);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Adding at index size() is the same as appending at the end. A null list makes addAll throw,
     * and notifyDataSetChanged rebinds every row rather than only the new ones.
     */
    public void addItem(List<MessageMD> msgs) {
        int index = mList.size();
        mList.addAll(index, msgs);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgIcon)
        ImageView imgIcon;
        @Bind(R.id.tvTitle)
        TextView tvMsgTitle;
        @Bind(R.id.tvDescp)
        TextView tvMsgDescp;
        @Bind(R.id.tvDate)
        TextView tvDate;

        public CellHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
