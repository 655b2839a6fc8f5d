/*
 * Carries a single checkCodeUrl string and makes it Parcelable by writing and reading that one
 * string, so the value survives a trip through a Parcel, null included.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityCodeBean implements Parcelable {


    /**
     * checkCodeUrl : string
     */

    private String checkCodeUrl;

    public String getCheckCodeUrl() {
        return checkCodeUrl;
    }

    public void setCheckCodeUrl(String checkCodeUrl) {
        this.checkCodeUrl = checkCodeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This single write must stay matched with the single read in the parcel constructor; if
     * either side gains a field, both must change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.checkCodeUrl);
    }

    public SecurityCodeBean() {
    }

    protected SecurityCodeBean(Parcel in) {
        this.checkCodeUrl = in.readString();
    }

    /**
     * Rebuilds instances through the parcel constructor.
     */
    public static final Parcelable.Creator<SecurityCodeBean> CREATOR = new Parcelable
            .Creator<SecurityCodeBean>() {
        @Override
        public SecurityCodeBean createFromParcel(Parcel source) {
            return new SecurityCodeBean(source);
        }

        @Override
        public SecurityCodeBean[] newArray(int size) {
            return new SecurityCodeBean[size];
        }
    };
}
