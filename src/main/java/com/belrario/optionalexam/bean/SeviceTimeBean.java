/*
 * Carries a serverTime value as a long on top of the Result base type and makes it Parcelable.
 * Only serverTime is written to and read from the parcel; this class writes nothing from Result.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrario.entity.Result;

public class SeviceTimeBean extends Result implements Parcelable {

    /**
     * serverTime : 0
     */

    private long serverTime;

    public SeviceTimeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.serverTime);
    }

    /**
     * Reads the single long written by writeToParcel. The Result part of the object is set up only
     * by its no-argument constructor, not from the parcel.
     */
    protected SeviceTimeBean(Parcel in) {
        this.serverTime = in.readLong();
    }

    public static final Parcelable.Creator<SeviceTimeBean> CREATOR = new Parcelable
            .Creator<SeviceTimeBean>() {
        @Override
        public SeviceTimeBean createFromParcel(Parcel source) {
            return new SeviceTimeBean(source);
        }

        @Override
        public SeviceTimeBean[] newArray(int size) {
            return new SeviceTimeBean[size];
        }
    };

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
