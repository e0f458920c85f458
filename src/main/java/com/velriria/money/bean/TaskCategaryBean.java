/*
 * Carries a task category from the server's JSON to HallActivity and HallFragment through a
 * Bundle. It is filled either from JSON or by the two-argument constructor. It crosses screens
 * through the Parcel pair, which copies all three strings in one fixed order.
 */
package com.velriria.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A task category: id, name and picture path (relative to picbaseUrl). The hall's sort menu also
 * reuses it as an (id, label) pair. Passed to HallFragment as a Parcelable.
 */
public class TaskCategaryBean implements Parcelable {
    private String cateid;
    private String cate_name;
    private String cate_pic;

    public TaskCategaryBean() {
    }

    /**
     * Leaves cate_pic null, which fits the sort menu's entries because they have no picture.
     */
    public TaskCategaryBean(String cateid, String cate_name) {
        this.cateid = cateid;
        this.cate_name = cate_name;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCate_pic() {
        return cate_pic;
    }

    public void setCate_pic(String cate_pic) {
        this.cate_pic = cate_pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cateid, cate_name, cate_pic: the constructor below reads them in this order, and a
        // mismatch would put the name into the id.
        dest.writeString(this.cateid);
        dest.writeString(this.cate_name);
        dest.writeString(this.cate_pic);
    }

    protected TaskCategaryBean(Parcel in) {
        this.cateid = in.readString();
        this.cate_name = in.readString();
        this.cate_pic = in.readString();
    }

    /**
     * Must stay public static final and be named CREATOR for getParcelable to rebuild the bean.
     */
    public static final Parcelable.Creator<TaskCategaryBean> CREATOR = new Parcelable.Creator<TaskCategaryBean>() {
        @Override
        public TaskCategaryBean createFromParcel(Parcel source) {
            return new TaskCategaryBean(source);
        }

        @Override
        public TaskCategaryBean[] newArray(int size) {
            return new TaskCategaryBean[size];
        }
    };
}
