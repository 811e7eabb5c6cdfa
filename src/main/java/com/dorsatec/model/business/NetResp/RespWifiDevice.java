/*
 * WiFi device response that can pass through an Android Parcel or through Java serialization. The
 * outer object parcels result then data; DeviceEntity parcels its eleven strings. Each class's
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so adding or
 * reordering a field means editing both places together.
 */
package com.dorsatec.model.business.NetResp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RespWifiDevice implements Parcelable, Serializable {
    /**
     * Also Serializable because the outer class is, and Java serialization of a RespWifiDevice
     * must serialize its data field too.
     */
    public static class DeviceEntity implements Parcelable, Serializable {
        public String portalip;
        public String username;
        public String wlanusermac;
        public String wlanuserip;
        public String wlanacname;
        public String ssid;
        public String wlanapmac;
        public String devicetype;
        public String sn;
        public String acip;
        public String wlanacmac;


        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.portalip);
            dest.writeString(this.username);
            dest.writeString(this.wlanusermac);
            dest.writeString(this.wlanuserip);
            dest.writeString(this.wlanacname);
            dest.writeString(this.ssid);
            dest.writeString(this.wlanapmac);
            dest.writeString(this.devicetype);
            dest.writeString(this.sn);
            dest.writeString(this.acip);
            dest.writeString(this.wlanacmac);
        }

        public DeviceEntity() {
        }

        /**
         * Reads strings in the same order writeToParcel writes them; a mismatch silently shifts
         * values between fields, since all are strings.
         */
        protected DeviceEntity(Parcel in) {
            this.portalip = in.readString();
            this.username = in.readString();
            this.wlanusermac = in.readString();
            this.wlanuserip = in.readString();
            this.wlanacname = in.readString();
            this.ssid = in.readString();
            this.wlanapmac = in.readString();
            this.devicetype = in.readString();
            this.sn = in.readString();
            this.acip = in.readString();
            this.wlanacmac = in.readString();
        }

        /**
         * Android requires this static CREATOR field to rebuild instances from a Parcel; newArray
         * serves typed array creation.
         */
        public static final Parcelable.Creator<DeviceEntity> CREATOR = new Parcelable.Creator<DeviceEntity>() {
            @Override
            public DeviceEntity createFromParcel(Parcel source) {
                return new DeviceEntity(source);
            }

            @Override
            public DeviceEntity[] newArray(int size) {
                return new DeviceEntity[size];
            }
        };
    }

    /**
     * Defaults: result 1 and data an empty DeviceEntity, not null.
     */
    public int result = 1;
    public DeviceEntity data = new DeviceEntity();

    public RespWifiDevice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeParcelable(this.data, 0);
    }

    protected RespWifiDevice(Parcel in) {
        this.result = in.readInt();
        // DeviceEntity's class loader lets the Parcel find the nested class when rebuilding it;
        // writeParcelable stores the class name ahead of the fields.
        this.data = in.readParcelable(DeviceEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<RespWifiDevice> CREATOR = new Parcelable.Creator<RespWifiDevice>() {
        @Override
        public RespWifiDevice createFromParcel(Parcel source) {
            return new RespWifiDevice(source);
        }

        @Override
        public RespWifiDevice[] newArray(int size) {
            return new RespWifiDevice[size];
        }
    };
}
