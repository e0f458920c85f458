/*
 * Holds one earning entry read from JSON and lets it travel inside UserBean's Parcel.
 * writeToParcel and the Parcel constructor move the two strings in a fixed order, and CREATOR
 * rebuilds each entry when the list is read back.
 */
package com.velriria.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One earning entry (amount and description); Parcelable because UserBean parcels its list with
 * writeList/readList.
 */
public class ProfitBean implements Parcelable {
    private String money;
    private String detail;

    /**
     * Builds an empty entry; fields are then filled by the setters or by the JSON reader.
     */
    public ProfitBean() {
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // money first, then detail; the constructor reads them in that order, so swapping either
        // line swaps the two values.
        dest.writeString(this.money);
        dest.writeString(this.detail);
    }

    protected ProfitBean(Parcel in) {
        this.money = in.readString();
        this.detail = in.readString();
    }

    public static final Parcelable.Creator<ProfitBean> CREATOR = new Parcelable.Creator<ProfitBean>() {
        @Override
        public ProfitBean createFromParcel(Parcel source) {
            return new ProfitBean(source);
        }

        @Override
        public ProfitBean[] newArray(int size) {
            return new ProfitBean[size];
        }
    };
}
