/*
 * Holds four int values, task_deposit, issuetask_deposit, authentication and inviting, each with a
 * plain getter and setter. Nothing is checked or converted, so every value reads back as set. Any
 * value not set stays 0, which callers cannot distinguish from an explicit zero.
 */
package com.velriria.money.bean;

public class LimitBean {
  private int task_deposit;
  private int issuetask_deposit;
  private int authentication;
  private int inviting;

  public int getTask_deposit() {
    return task_deposit;
  }

  public void setTask_deposit(int task_deposit) {
    this.task_deposit = task_deposit;
  }

  public int getIssuetask_deposit() {
    return issuetask_deposit;
  }

  public void setIssuetask_deposit(int issuetask_deposit) {
    this.issuetask_deposit = issuetask_deposit;
  }

  public int getAuthentication() {
    return authentication;
  }

  public void setAuthentication(int authentication) {
    this.authentication = authentication;
  }

  public int getInviting() {
    return inviting;
  }

  public void setInviting(int inviting) {
    this.inviting = inviting;
  }
}
