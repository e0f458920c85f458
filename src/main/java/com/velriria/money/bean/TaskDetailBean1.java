/*
 * Holds one task order record that Gson fills from JSON and that Android passes between components
 * as a Parcelable. Fields marked @SerializedName accept a main key or an alternate, for example
 * task_id from "task_id" or "a_id". If both keys appear, Gson keeps the last one it meets.
 * Unannotated fields read keys equal to their names. task_money and order_money are separate
 * values, and task_uid is a plain string. writeToParcel and the Parcel constructor must keep one
 * field order.
 */
package com.velriria.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An absent JSON key leaves a string null and a number 0, and both survive the Parcel round trip.
 */
public class TaskDetailBean1 implements Parcelable {

    /**
     * 任务id
     */
    @SerializedName(value = "orderid",alternate = "task_order")
    private String orderid;
    /**
     * 任务roID
     */
    @SerializedName(value = "task_id",alternate = "a_id")
    private String task_id;
    private String user_id;
    private String baom_time;
    private String order_state;
    /**
     * This has its own storage, separate from task_money. A JSON "order_money" key lands here,
     * while "task_money" and "a_money" fill task_money.
     */
    private String order_money;
    private String order_images;
    private String order_content;
    private String order_time;
    /**
     * Because this is a String, Gson reads a JSON string or number into it; a nested object under
     * task_uid would make parsing fail.
     */
    private String task_uid;
    private String cate_pic;
    /**
     * An int, so it is 0 when the key is missing.
     */
    private int order_peonumber;
    /**
     * 任务标题
     */
    @SerializedName(value = "task_title",alternate = "a_title")
    private String task_title;
    @SerializedName(value = "task_content",alternate = "a_content")
    private String task_content;
    /**
     * 任务金额
     */
    @SerializedName(value = "task_money",alternate = "a_money")
    private String task_money;
    /**
     * 任务相关配图
     */
    @SerializedName(value = "task_images",alternate = "a_images")
    private String task_images;
    /**
     * 任务标签
     */
    @SerializedName(value = "task_keyword",alternate = "a_keyword")
    private String task_keyword;
    private String task_xqcon;

    private String a_img;

    /**
     * 接取时间
     */
    private String jie_time;
    /**
     * 进展
     */
    private String zhan_time;
    /**
     * 已抢数量
     */
    private int a_num;
    /**
     * 发布时间
     */
    @SerializedName("addtime")
    private long taskPublishTime;

    private int state;

    private String  shen_through;
    private String shen_time;

    /**
     * This is distinct from shen_through and has its own accessors; it is the last value parceled.
     */
    private String shen_througn;

    public String getShen_througn() {
        return shen_througn;
    }

    public void setShen_througn(String shen_througn) {
        this.shen_througn = shen_througn;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setOrder_images(String order_images) {
        this.order_images = order_images;
    }

    public void setOrder_content(String order_content) {
        this.order_content = order_content;
    }

    public String getTask_uid() {
        return task_uid;
    }

    public void setTask_uid(String task_uid) {
        this.task_uid = task_uid;
    }

    public void setJie_time(String jie_time) {
        this.jie_time = jie_time;
    }

    /**
     * Returns the static CREATOR instance.
     */
    public static Creator<TaskDetailBean1> getCREATOR() {
        return CREATOR;
    }

    public String getZhan_time() {
        return zhan_time;
    }

    public void setZhan_time(String zhan_time) {
        this.zhan_time = zhan_time;
    }

    public long getTaskPublishTime() {
        return taskPublishTime;
    }

    public void setTaskPublishTime(long taskPublishTime) {
        this.taskPublishTime = taskPublishTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getShen_through() {
        return shen_through;
    }

    public void setShen_through(String shen_through) {
        this.shen_through = shen_through;
    }

    public String getShen_time() {
        return shen_time;
    }

    public void setShen_time(String shen_time) {
        this.shen_time = shen_time;
    }

    public int getA_num() {
        return a_num;
    }

    public void setA_num(int a_num) {
        this.a_num = a_num;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBaom_time() {
        return baom_time;
    }

    public void setBaom_time(String baom_time) {
        this.baom_time = baom_time;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    /**
     * Returns order_money only; task_money is read through getTask_money.
     */
    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    /**
     * The field is a String but is returned as Object, so callers cast it or call toString; null
     * stays null.
     */
    public Object getOrder_images() {
        return order_images;
    }

    public Object getOrder_content() {
        return order_content;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getCate_pic() {
        return cate_pic;
    }

    public void setCate_pic(String cate_pic) {
        this.cate_pic = cate_pic;
    }

    public int getOrder_peonumber() {
        return order_peonumber;
    }

    public void setOrder_peonumber(int order_peonumber) {
        this.order_peonumber = order_peonumber;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public String getTask_money() {
        return task_money;
    }

    public void setTask_money(String task_money) {
        this.task_money = task_money;
    }

    public String getTask_images() {
        return task_images;
    }

    public void setTask_images(String task_images) {
        this.task_images = task_images;
    }

    public String getTask_keyword() {
        return task_keyword;
    }

    public void setTask_keyword(String task_keyword) {
        this.task_keyword = task_keyword;
    }

    public String getTask_xqcon() {
        return task_xqcon;
    }

    public void setTask_xqcon(String task_xqcon) {
        this.task_xqcon = task_xqcon;
    }

    public String getA_img() {
        return a_img;
    }

    public void setA_img(String a_img) {
        this.a_img = a_img;
    }

    /**
     * Returns jie_time parsed as a long, or 0 on any failure. A null or "" value also makes
     * Long.parseLong throw NumberFormatException, so the catch prints a stack trace and returns 0.
     * "12345" gives 12345 and "12.5" gives 0, so a missing time cannot be told apart from a real
     * 0.
     */
    public long getJie_time() {
        long l=0;
        try {
            l=Long.parseLong(jie_time);
        }catch (Exception e){
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Returns the raw jie_time string, which is null or empty when absent.
     */
    public String getJie(){
        return this.jie_time;
    }




    /**
     * Leaves all fields null or 0; Gson uses this constructor before filling fields by reflection.
     */
    public TaskDetailBean1() {

    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Values go out by position only, and the Parcel constructor reads them back in this same
     * order and with the same types. Any field that is added, removed or reordered must change in
     * both places together, or later fields receive the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderid);
        dest.writeString(this.task_id);
        dest.writeString(this.user_id);
        dest.writeString(this.baom_time);
        dest.writeString(this.order_state);
        dest.writeString(this.order_money);
        dest.writeString(this.order_images);
        dest.writeString(this.order_content);
        dest.writeString(this.order_time);
        // task_uid is a String here, so writeString and readString carry it, null included.
        dest.writeString(this.task_uid);
        dest.writeString(this.cate_pic);
        dest.writeInt(this.order_peonumber);
        dest.writeString(this.task_title);
        dest.writeString(this.task_content);
        dest.writeString(this.task_money);
        dest.writeString(this.task_images);
        dest.writeString(this.task_keyword);
        dest.writeString(this.task_xqcon);
        dest.writeString(this.a_img);
        dest.writeString(this.jie_time);
        dest.writeString(this.zhan_time);
        dest.writeInt(this.a_num);
        dest.writeLong(this.taskPublishTime);
        dest.writeInt(this.state);
        dest.writeString(this.shen_through);
        dest.writeString(this.shen_time);
        dest.writeString(this.shen_througn);
    }

    /**
     * Reached through CREATOR; it mirrors writeToParcel one value at a time.
     */
    protected TaskDetailBean1(Parcel in) {
        this.orderid = in.readString();
        this.task_id = in.readString();
        this.user_id = in.readString();
        this.baom_time = in.readString();
        this.order_state = in.readString();
        this.order_money = in.readString();
        this.order_images = in.readString();
        this.order_content = in.readString();
        this.order_time = in.readString();
        this.task_uid = in.readString();
        this.cate_pic = in.readString();
        this.order_peonumber = in.readInt();
        this.task_title = in.readString();
        this.task_content = in.readString();
        this.task_money = in.readString();
        this.task_images = in.readString();
        this.task_keyword = in.readString();
        this.task_xqcon = in.readString();
        this.a_img = in.readString();
        this.jie_time = in.readString();
        this.zhan_time = in.readString();
        this.a_num = in.readInt();
        this.taskPublishTime = in.readLong();
        this.state = in.readInt();
        this.shen_through = in.readString();
        this.shen_time = in.readString();
        this.shen_througn = in.readString();
    }

    /**
     * Android finds this public static final CREATOR by name when unparceling, for example from an
     * Intent extra.
     */
    public static final Creator<TaskDetailBean1> CREATOR = new Creator<TaskDetailBean1>() {
        @Override
        public TaskDetailBean1 createFromParcel(Parcel source) {
            return new TaskDetailBean1(source);
        }

        // Returns an array of nulls of the given size, for Parcel's typed-array reads.
        @Override
        public TaskDetailBean1[] newArray(int size) {
            return new TaskDetailBean1[size];
        }
    };

    /**
     * Holds two strings, username and user_code, which are parceled in that order and read back in
     * the same order.
     */
    public static class TaskUidBean implements Parcelable {

        private String username;
        private String user_code;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.username);
            dest.writeString(this.user_code);
        }

        /**
         * An empty constructor for Gson and for direct construction.
         */
        public TaskUidBean() {
        }

        protected TaskUidBean(Parcel in) {
            this.username = in.readString();
            this.user_code = in.readString();
        }

        public static final Creator<TaskUidBean> CREATOR = new Creator<TaskUidBean>() {
            @Override
            public TaskUidBean createFromParcel(Parcel source) {
                return new TaskUidBean(source);
            }

            @Override
            public TaskUidBean[] newArray(int size) {
                return new TaskUidBean[size];
            }
        };
    }
}
