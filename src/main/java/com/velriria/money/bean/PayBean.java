/*
 * Wraps one string, pay_key, with a plain getter and setter.
 */
package com.velriria.money.bean;

public class PayBean {
  /**
   * Package-private, so classes in this package can also read or change it directly.
   */
  String pay_key;
  public String getPay_key() {
    return pay_key;
  }

  public void setPay_key(String pay_key) {
    this.pay_key = pay_key;
  }
}
