/*
 * Carries one order record with its related task values in a single flat object, plus a nested
 * TaskUidBean holding a name and an int code. Each of the twenty-four fields has a plain getter
 * and setter that neither validate nor convert, so a value reads back exactly as last set. Fields
 * never set stay null or 0. Several fields share names with SubRewardBean but not always types, so
 * values cannot be moved between the two classes without handling the type.
 */
package com.velriria.money.bean;

/**
 * Plain data holder for one order on a task, filled by Gson; field names keep the underscore
 * spelling of the keys they are read from, so renaming a field changes which key fills it.
 * Unlike TaskBean, this class is not Parcelable, so it cannot be put into an Intent or Bundle as
 * it stands.
 */
public class DoTaskDetailBean {
  /**
   * Int fields like this one read 0 when never set, so a stored 0 cannot be told apart from an
   * absent value.
   */
  private int id;
  private int task_id;
  private int user_id;
  private int baom_time;
  private int order_state;
  /**
   * Money amounts here and in task_money are Strings, not numbers. Any sum or comparison needs the
   * caller to parse them first and to handle null or non-numeric text there.
   */
  private String order_money;
  /**
   * Typed as Object, as are order_content and order_time, so the getter returns whatever runtime
   * type was stored. A caller must check with instanceof before casting. SubRewardBean declares
   * fields of the same names as String and long.
   */
  private Object order_images;
  private Object order_content;
  private Object order_time;
  private String refusal;
  /**
   * end_time is an int while jie_time further down is a String, so these two time-named values
   * need different handling by callers.
   */
  private int end_time;
  private int orderid;
  /**
   * Uses this class's own nested TaskUidBean, which is a separate type from
   * SubRewardBean.TaskUidBean despite having the same two fields, so one cannot be assigned to the
   * other. It stays null until set.
   */
  private TaskUidBean task_uid;
  private String cate_pic;
  private int order_peonumber;
  private String task_title;
  private int a_num;
  private String task_content;
  private String task_money;
  private String task_images;
  private String task_keyword;
  private String task_xqcon;
  private String a_img;
  private String jie_time;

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

  public Object getOrder_images() {
    return order_images;
  }

  public void setOrder_images(Object order_images) {
    this.order_images = order_images;
  }

  public Object getOrder_content() {
    return order_content;
  }

  public void setOrder_content(Object order_content) {
    this.order_content = order_content;
  }

  public Object getOrder_time() {
    return order_time;
  }

  public void setOrder_time(Object order_time) {
    this.order_time = order_time;
  }

  public String getRefusal() {
    return refusal;
  }

  public void setRefusal(String refusal) {
    this.refusal = refusal;
  }

  public int getEnd_time() {
    return end_time;
  }

  public void setEnd_time(int end_time) {
    this.end_time = end_time;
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

  public int getA_num() {
    return a_num;
  }

  public void setA_num(int a_num) {
    this.a_num = a_num;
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

  public String getJie_time() {
    return jie_time;
  }

  public void setJie_time(String jie_time) {
    this.jie_time = jie_time;
  }

  /**
   * Stores a name and an int code for the task_uid field. Like the outer class, it only keeps and
   * returns values.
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
