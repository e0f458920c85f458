package com.velriria.money.bean;

/**
 * One bill row. time is in seconds; state 0 is money in, any other state money out; user_money is
 * the balance after the entry.
 */
public class BillBean {
    /**
     * Seconds, so a millisecond API needs it times 1000, e.g. 1500000000 becomes 1500000000000.
     */
    private long time;
    /**
     * Only 0 means money in, so any unknown state shows as money out.
     */
    private int state;
    private String remark;
    /**
     * money and user_money stay strings as the server sends them.
     */
    private String money;
    private String user_money;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }
}
