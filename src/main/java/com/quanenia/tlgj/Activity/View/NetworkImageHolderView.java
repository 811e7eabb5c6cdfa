/*
 * Each instance builds and keeps one ImageView in createView, and every UpdateUI call loads the
 * given address into that same view. UpdateUI therefore depends on createView having run first.
 */
package com.quanenia.tlgj.Activity.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.quanenia.tlgj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 广告栏的一页：用 ImageLoader 按地址加载图片
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the whole page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // A failed load shows the bundled banner image instead. Decoded images are kept in memory,
        // so the same address can be shown again from memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.ticket_banner)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().displayImage(data, imageView, options);
    }
}
