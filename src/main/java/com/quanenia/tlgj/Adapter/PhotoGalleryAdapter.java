/*
 * Shows StationMD entries in a RecyclerView, each row an image loaded through the shared
 * ImageLoader with a default station picture, plus the station name. Data arrives through the list
 * constructor or addItem and is removed by clear, and each of these redraws every row. A tap on a
 * row's layout goes to the IOnItemClickLstener with that row's station, if one has been set.
 */
package com.quanenia.tlgj.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanenia.tlgj.Activity.User.IOnItemClickLstener;
import com.quanenia.tlgj.R;
import com.dorsatec.model.business.DataMD.StationMD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.CellHolder>{

    /**
     * Starts empty for the context-only constructor; the list constructor replaces it with the
     * caller's list, which addItem and clear then change in place.
     */
    private List<StationMD> mList = new ArrayList<StationMD>();
    private Context mContext;
    private IOnItemClickLstener mOnItemClickListener;
    //imageLoader相关
    private ImageLoader mImageLoader;
    private DisplayImageOptions mAppDisplayOptions;

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // station is final so the click listener captures this row's item. Each rebind installs a
        // fresh listener.
        final StationMD station = mList.get(position);

        //图片加载
        mImageLoader.displayImage(station.imageUrl,holder.imgIcon,mAppDisplayOptions);
        //list item标题
        holder.tvTitle.setText(station.name);

        // The null check runs at tap time, so a listener set after binding still gets taps on rows
        // already shown.
        holder.layoutPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, station);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params apply, but attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_photo_gallery, parent, false);

        return new CellHolder(view);
    }

    /**
     * initImgOption runs first, so mImageLoader and the options exist before any bind.
     */
    public PhotoGalleryAdapter(Context context){
        //初始化图片参数
        initImgOption();
        mContext = context;
    }

    /**
     * The list is kept by reference, so it must allow addAll and clear for addItem and clear to
     * work.
     */
    public PhotoGalleryAdapter(List<StationMD> list, Context context){
        //初始化图片参数
        initImgOption();
        mList = list;
        mContext = context;
    }


    public void setOnItemClickListener(IOnItemClickLstener listener){
        mOnItemClickListener=listener;
    }

    /**
     * ImageLoader.getInstance returns the library's shared instance, which must already be
     * initialised with a configuration before displayImage runs. The options show
     * ic_default_station while loading, for an empty URL and on failure, cache in memory and on
     * disc, honour EXIF orientation, and decode as RGB_565, which uses half the bytes per pixel of
     * ARGB_8888.
     */
    private void initImgOption() {
        mImageLoader = ImageLoader.getInstance();
        mAppDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default_station)
                .showImageForEmptyUri(R.mipmap.ic_default_station)
                .showImageOnFail(R.mipmap.ic_default_station)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    //增加数据同时更新数据
    public void addItem(List<StationMD> stations) {
        // Inserting at the current size is the same as appending; for example, 5 items plus 3 new
        // ones puts the new ones at positions 5 to 7, and then every row is redrawn.
        int curPos = mList.size();
        mList.addAll(curPos, stations);
        notifyDataSetChanged();
    }

    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }


    /**
     * The fields are package-private so the binder in this package can assign them;
     * ButterKnife.bind fills them from the item view.
     */
    public static class CellHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.imgIcon)
        ImageView imgIcon;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.layoutPhotoItem)
        RelativeLayout layoutPhoto;

        public CellHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
