/*
 * Describes one cell of the sub-task grid and carries it to the list screen through a Bundle.
 * Cells are built in code with the two-argument constructor, and taskId is added afterwards with
 * setTaskId. The Parcel pair copies all three fields.
 */
package com.velriria.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cell of the sub-task state grid: its title, the state type sent to user_zitask and the task id
 * it belongs to. Passed to RewardSubListActivity as a Parcelable.
 */
public class GridBean implements Parcelable {
    private String title;
    private int type;
    /**
     * Null until setTaskId is called; writeString and readString carry a null through as null.
     */
    private String taskId;

    public GridBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, type, taskId; the constructor below must read them in that same
        // order and with the same types.
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.taskId);
    }

    /**
     * Used by CREATOR; it reads the fields back in the write order.
     */
    protected GridBean(Parcel in) {
        this.title = in.readString();
        this.type = in.readInt();
        this.taskId = in.readString();
    }

    public static final Parcelable.Creator<GridBean> CREATOR = new Parcelable.Creator<GridBean>() {
        @Override
        public GridBean createFromParcel(Parcel source) {
            return new GridBean(source);
        }

        @Override
        public GridBean[] newArray(int size) {
            return new GridBean[size];
        }
    };
}
