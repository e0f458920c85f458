package com.velriria.money.bean;

/**
 * An order the server created (deposit, recharge, task, reward); its number and amount are handed
 * to task_pay.
 */
public class OrderBean {
    /**
     * Passed unchanged, with money, to task_pay. Both stay strings as the server sent them.
     */
    private String ordernumber;
    private String money;

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
