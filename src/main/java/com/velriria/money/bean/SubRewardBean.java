/*
 * Stores one order record with its task title, picture and a nested TaskUidBean holding a name and
 * an int code. Its plain getters and setters neither validate nor convert. Every field also
 * appears by name in DoTaskDetailBean, but here order_images and order_content are String and
 * order_time is long rather than Object. Copying values between the two classes therefore needs
 * explicit type handling.
 */
package com.velriria.money.bean;

public class SubRewardBean {
  private int id;
  private int task_id;
  private int user_id;
  private int baom_time;
  private int order_state;
  /**
   * Kept as a String, so callers must parse it before doing arithmetic and must handle null or
   * non-numeric text themselves.
   */
  private String order_money;
  private String order_images;
  private String order_content;
  /**
   * In seconds; a missing value reads as 0.
   */
  private long order_time;
  /**
   * Null until set, like every String field here.
   */
  private String refusal;
  private int orderid;
  /**
   * Points to this class's own nested TaskUidBean, not DoTaskDetailBean.TaskUidBean. The two share
   * field names but are separate types and cannot be assigned to each other.
   */
  private TaskUidBean task_uid;
  private String cate_pic;
  private int order_peonumber;
  private String task_title;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getTask_id() {
    return task_id;
  }

  public void setTask_id(int task_id) {
    this.task_id = task_id;
  }

  public int getUser_id() {
    return user_id;
  }

  public void setUser_id(int user_id) {
    this.user_id = user_id;
  }

  public int getBaom_time() {
    return baom_time;
  }

  public void setBaom_time(int baom_time) {
    this.baom_time = baom_time;
  }

  public int getOrder_state() {
    return order_state;
  }

  public void setOrder_state(int order_state) {
    this.order_state = order_state;
  }

  public String getOrder_money() {
    return order_money;
  }

  public void setOrder_money(String order_money) {
    this.order_money = order_money;
  }

  public String getOrder_images() {
    return order_images;
  }

  public void setOrder_images(String order_images) {
    this.order_images = order_images;
  }

  public String getOrder_content() {
    return order_content;
  }

  public void setOrder_content(String order_content) {
    this.order_content = order_content;
  }

  /**
   * Returns the stored long unchanged, with no unit conversion applied.
   */
  public long getOrder_time() {
    return order_time;
  }

  public void setOrder_time(long order_time) {
    this.order_time = order_time;
  }

  public String getRefusal() {
    return refusal;
  }

  public void setRefusal(String refusal) {
    this.refusal = refusal;
  }

  public int getOrderid() {
    return orderid;
  }

  public void setOrderid(int orderid) {
    this.orderid = orderid;
  }

  public TaskUidBean getTask_uid() {
    return task_uid;
  }

  public void setTask_uid(TaskUidBean task_uid) {
    this.task_uid = task_uid;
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

  /**
   * Holds a name and an int code for task_uid, only storing and returning them.
   */
  public static class TaskUidBean {
    private String username;
    private int user_code;

    public String getUsername() {
      return username;
    }

    public void setUsername(String username) {
      this.username = username;
    }

    public int getUser_code() {
      return user_code;
    }

    public void setUser_code(int user_code) {
      this.user_code = user_code;
    }
  }
}
