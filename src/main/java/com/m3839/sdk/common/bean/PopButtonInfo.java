/*
 * Holds the four text fields of a popup button and lets Android pass it between components as a
 * Parcelable.
 */
package com.m3839.sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PopButtonInfo implements Parcelable {
    public String name, func, url, target;

    /**
     * Reads the fields in the same order that writeToParcel writes them (name, func, url, target);
     * changing either order alone would shift values into the wrong fields.
     */
    public PopButtonInfo(Parcel source) {
        name = source.readString();
        func = source.readString();
        url = source.readString();
        target = source.readString();
    }

    /**
     * Fills url and target with empty strings rather than null.
     */
    public PopButtonInfo(String name, String func) {
        this(name, func, "", "");
    }

    public PopButtonInfo(String name, String func, String url, String target) {
        this.name = name;
        this.func = func;
        this.url = url;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public String getFunc() {
        return func;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(func);
        dest.writeString(url);
        dest.writeString(target);
    }

    /**
     * Android uses this to rebuild instances; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<PopButtonInfo> CREATOR
            = new Parcelable.Creator<PopButtonInfo>() {
        public PopButtonInfo createFromParcel(Parcel in) {
            return new PopButtonInfo(in);
        }

        public PopButtonInfo[] newArray(int size) {
            return new PopButtonInfo[size];
        }
    };
}
