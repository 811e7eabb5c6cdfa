/*
 * Holds one store app listing together with its download state. It can be copied with clone and
 * passed between Android components as a Parcelable. The status field takes one of the constants
 * below, and together with progress it decides the button label that getDisplayText returns.
 * writeToParcel and CREATOR must write and read the fields in the same order.
 */
package com.dorsatec.model.business.DataMD;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定义AppMD（APP模型）
 */
public class AppMD implements Parcelable, Cloneable {

    // 定义下载状态
    public static final int NONE = -1;
    public static final int PREPARE = 0;    // 准备中
    public static final int STARTED = 1;    // 开始
    public static final int DOWNLOADING = 2;    // 下载中
    public static final int CANCELED = 3;    // 已取消
    public static final int FAILED = 4;    // 失败
    public static final int DOWNLOADED = 5;    // 安装
    public static final int INSTALLED = 10;    // 打开

    public String name = "";        // app 名称
    public String id = "";        // ID
    public String imageUrl = "";        // icom
    public String introduction = "";        // 介绍
    public String reward = "";
    public String downloadUrl = "";        // 下载路经
    public String urlScheme = "";        // 打开
    public float progress = 0;
    /**
     * Starts at NONE, which getDisplayText shows as "下载", the same as any value without its own
     * case.
     */
    public int status = NONE;
    public String size = "";
    public String downloadCount = "";
    public String profile = "";
    public String lastUpdate = "";
    public String author = "";
    public String version = "";

    /**
     * Each new instance gets its own empty Intent, but clone shares this Intent with the copy.
     */
    public Intent startIntent = new Intent();

    @Override
    public AppMD clone() {
        AppMD ret = null;
        try {
            // Object.clone makes a shallow copy, so the copy and the original refer to the same
            // startIntent. The catch cannot be reached because the class implements Cloneable.
            ret = (AppMD) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: thirteen strings, then progress, status and
        // startIntent. createFromParcel reads them back in exactly this order, so adding or moving
        // a field means changing both places; otherwise every later field is read wrongly.
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.introduction);
        dest.writeString(this.reward);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.urlScheme);
        dest.writeString(this.size);
        dest.writeString(this.downloadCount);
        dest.writeString(this.profile);
        dest.writeString(this.lastUpdate);
        dest.writeString(this.author);
        dest.writeString(this.version);
        dest.writeFloat(this.progress);
        dest.writeInt(this.status);
        dest.writeParcelable(this.startIntent, 0);
    }

    /**
     * 返回显示的文本
     *
     * @return
     */
    public String getDisplayText() {
        String result = "下载";
        switch (status) {
            case PREPARE:
                result = "准备中";
                break;
            case DOWNLOADING:
                // The float is concatenated directly, so a progress of 42.5 shows "42.5%" and 42
                // shows "42.0%".
                result = progress + "%";
                break;
            case FAILED:
                result = "重试";
                break;
            case CANCELED:
                result = "已取消";
                break;
            // STARTED shares the label used for PREPARE.
            case STARTED:
                result = "准备中";
                break;
            case DOWNLOADED:
                result = "安装";
                break;
            case INSTALLED:
                result = "打开";
                break;
        }
        return result;
    }

    public static final Parcelable.Creator<AppMD> CREATOR = new Creator<AppMD>() {
        @Override
        public AppMD createFromParcel(Parcel source) {
            AppMD result = new AppMD();
            result.name = source.readString();
            result.id = source.readString();
            result.imageUrl = source.readString();
            result.introduction = source.readString();
            result.reward = source.readString();
            result.downloadUrl = source.readString();
            result.urlScheme = source.readString();
            result.size = source.readString();
            result.downloadCount = source.readString();
            result.profile = source.readString();
            result.lastUpdate = source.readString();
            result.author = source.readString();
            result.version = source.readString();
            result.progress = source.readFloat();
            result.status = source.readInt();
            // Reading with this class's loader restores the Intent written by writeToParcel.
            result.startIntent = source.readParcelable(AppMD.class.getClassLoader());
            return result;
        }

        @Override
        public AppMD[] newArray(int size) {
            // The framework calls this when it unparcels arrays; every slot starts as null.
            return new AppMD[size];
        }
    };
}
