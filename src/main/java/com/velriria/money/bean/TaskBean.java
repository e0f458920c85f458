/*
 * Holds one task record that can be mapped from JSON with Gson annotations and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * fifteen fields in the same order, and CREATOR connects them when the platform rebuilds an
 * object. The other thirteen fields are not written to the parcel, so after a round trip they come
 * back null or 0.
 */
package com.velriria.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TaskBean implements Parcelable {
  private String a_keyword;
  private String a_content;
  /**
   * Gson reads this field from the key addtime or addtimeX and writes it back as addtime. If one
   * JSON object has both keys, the later one wins. getAddtime further down returns this same
   * value.
   */
  @SerializedName(alternate = "addtimeX", value = "addtime")
  private String addtimeX;
  private String zhan_time;
  /**
   * Same scheme as addtimeX: read from jie_time or jie_timeX, written as jie_time, and also
   * returned by getJie_time.
   */
  @SerializedName(alternate = "jie_timeX", value = "jie_time")
  private String jie_timeX;
  private String a_img;
  private String a_images;


  private int overdue;
  private int a_id;
  private String a_title;
  private String a_money;
  private int a_cate;
  private int a_num;
  private int state;
  private String cate_pic;
  private int order_over;
  private int order_wei;
  private String order_time;
  private String order_money;
  private UserBean users;
  private int order_peonumber;

  /**
   * shen_time and shen_through are Object, so their getters return whatever type was stored, and
   * callers must check the type before casting.
   */
  private Object shen_time;

  private Object shen_through;

  private int surplus;


  /**
   * Starts false on a new TaskBean and travels through the parcel as a single byte.
   */
  private boolean newTask = false;

  /**
   * Builds an empty TaskBean with newTask false and every other field null or 0, ready to be
   * filled through setters.
   */
  public TaskBean() {
  }

  /**
   * Reads values in exactly the order writeToParcel writes them, because a Parcel carries no field
   * names. Changing one side without the other shifts every later value; for example, swapping the
   * a_title and a_money reads would put each string into the other field.
   */
  protected TaskBean(Parcel in) {
    overdue = in.readInt();
    a_id = in.readInt();
    a_title = in.readString();
    a_money = in.readString();
    a_cate = in.readInt();
    a_num = in.readInt();
    state = in.readInt();
    cate_pic = in.readString();
    order_over = in.readInt();
    order_wei = in.readInt();
    order_time = in.readString();
    order_money = in.readString();
    // Any nonzero byte reads as true, and writeToParcel only writes 1 or 0.
    newTask = in.readByte() != 0;
    // Uses UserBean's class loader so its CREATOR can be found. A null users value written by
    // writeParcelable reads back as null.
    users = in.readParcelable(UserBean.class.getClassLoader());
    order_peonumber = in.readInt();
  }


  /**
   * Android looks up this static field by name to rebuild TaskBean objects from a Parcel. newArray
   * returns an array of nulls of the requested size.
   */
  public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
    @Override
    public TaskBean createFromParcel(Parcel in) {
      return new TaskBean(in);
    }

    @Override
    public TaskBean[] newArray(int size) {
      return new TaskBean[size];
    }
  };

  public int getOverdue() {
    return overdue;
  }

  public void setOverdue(int overdue) {
    this.overdue = overdue;
  }

  public UserBean getUsers() {
    return users;
  }

  public void setUsers(UserBean users) {
    this.users = users;
  }

  public int getOrder_peonumber() {
    return order_peonumber;
  }

  public void setOrder_peonumber(int order_peonumber) {
    this.order_peonumber = order_peonumber;
  }

  public int getA_id() {
    return a_id;
  }

  public void setA_id(int a_id) {
    this.a_id = a_id;
  }

  public String getA_title() {
    return a_title;
  }

  public void setA_title(String a_title) {
    this.a_title = a_title;
  }

  public String getA_money() {
    return a_money;
  }

  public void setA_money(String a_money) {
    this.a_money = a_money;
  }

  public int getA_cate() {
    return a_cate;
  }

  public void setA_cate(int a_cate) {
    this.a_cate = a_cate;
  }

  public int getA_num() {
    return a_num;
  }

  public void setA_num(int a_num) {
    this.a_num = a_num;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String getCate_pic() {
    return cate_pic;
  }

  public void setCate_pic(String cate_pic) {
    this.cate_pic = cate_pic;
  }

  public int getOrder_over() {
    return order_over;
  }

  public void setOrder_over(int order_over) {
    this.order_over = order_over;
  }

  public int getOrder_wei() {
    return order_wei;
  }

  public void setOrder_wei(int order_wei) {
    this.order_wei = order_wei;
  }

  /**
   * Returns the same field as getOrder_time, so both names read order_time.
   */
  public String getOrder_Time() {
    return order_time;
  }

  public String getOrder_time() {
    return order_time;
  }

  public void setOrder_time(String order_time) {
    this.order_time = order_time;
  }

  public String getOrder_money() {
    return order_money;
  }

  public void setOrder_money(String order_money) {
    this.order_money = order_money;
  }

  public boolean isNewTask() {
    return newTask;
  }

  public void setNewTask(boolean newTask) {
    this.newTask = newTask;
  }

  @Override
  public int describeContents() {
    // 0 states that no file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(overdue);
    dest.writeInt(a_id);
    dest.writeString(a_title);
    dest.writeString(a_money);
    dest.writeInt(a_cate);
    dest.writeInt(a_num);
    dest.writeInt(state);
    dest.writeString(cate_pic);
    dest.writeInt(order_over);
    dest.writeInt(order_wei);
    dest.writeString(order_time);
    dest.writeString(order_money);
    dest.writeByte((byte) (newTask ? 1 : 0));
    dest.writeParcelable(users, flags);
    dest.writeInt(order_peonumber);
  }

  public String getA_keyword() {
    return a_keyword;
  }

  public void setA_keyword(String a_keyword) {
    this.a_keyword = a_keyword;
  }

  public String getA_content() {
    return a_content;
  }

  public void setA_content(String a_content) {
    this.a_content = a_content;
  }

  public String getAddtimeX() {
    return addtimeX;
  }

  public void setAddtimeX(String addtimeX) {
    this.addtimeX = addtimeX;
  }

  public String getJie_timeX() {
    return jie_timeX;
  }

  public void setJie_timeX(String jie_timeX) {
    this.jie_timeX = jie_timeX;
  }

  public String getZhan_time() {
    return zhan_time;
  }

  public void setZhan_time(String zhan_time) {
    this.zhan_time = zhan_time;
  }

  public String getA_img() {
    return a_img;
  }

  public void setA_img(String a_img) {
    this.a_img = a_img;
  }

  public String getA_images() {
    return a_images;
  }

  public void setA_images(String a_images) {
    this.a_images = a_images;
  }

  public String getTask_order() {
    return task_order;
  }

  public void setTask_order(String task_order) {
    this.task_order = task_order;
  }

  /**
   * task_order, task_uid and task_xqcon are declared after the accessors but are ordinary fields.
   * Like the other unparceled fields, they come back null or 0 after a parcel round trip.
   */
  private String task_order;

  private int task_uid;

  private String task_xqcon;

  public int getTask_uid() {
    return task_uid;
  }

  public void setTask_uid(int task_uid) {
    this.task_uid = task_uid;
  }

  public String getTask_xqcon() {
    return task_xqcon;
  }

  public void setTask_xqcon(String task_xqcon) {
    this.task_xqcon = task_xqcon;
  }

  public Object getShen_through() {
    return shen_through;
  }

  public void setShen_through(Object shen_through) {
    this.shen_through = shen_through;
  }

  public Object getShen_time() {
    return shen_time;
  }

  public void setShen_time(Object shen_time) {
    this.shen_time = shen_time;
  }

  public int getSurplus() {
    return surplus;
  }

  public void setSurplus(int surplus) {
    this.surplus = surplus;
  }

  /**
   * Alias for getAddtimeX that exposes the value under the addtime name the SerializedName
   * annotation maps.
   */
  public String getAddtime() {
    return addtimeX;
  }


  /**
   * Alias for getJie_timeX under the jie_time name, matching getAddtime above.
   */
  public String getJie_time() {
    return jie_timeX;
  }

}
