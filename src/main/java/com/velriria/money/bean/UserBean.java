/*
 * Carries one user's account data, plus a list of ProfitBean entries. Amounts such as money,
 * deposit and tx_money are kept as strings exactly as received. The class implements Parcelable so
 * the whole record, list included, can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package com.velriria.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * String fields stay null and ints stay 0 until set; nothing here parses or checks a value.
 */
public class UserBean implements Parcelable{

    private int userid;
    private String phone;
    private String password;
    private String task_integral;
    private String reward_integral;
    private String headpic;
    private String user_code;
    private String money;
    private String username;
    private String one_count;
    private String deposit;
    private String weixin_name;
    private String weixin_username;
    /**
     * An int, written with writeInt between weixin_username and tx_money.
     */
    private int wx_static;
    private String tx_money;
    private String tx_service;
    /**
     * Parceled with writeList, which passes each element through Parcel.writeValue, so every
     * element must be a type that method can write.
     */
    private List<ProfitBean> profit_detail;

    public String getWeixin_name() {
        return weixin_name;
    }

    public void setWeixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
    }

    public String getWeixin_username() {
        return weixin_username;
    }

    public void setWeixin_username(String weixin_username) {
        this.weixin_username = weixin_username;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getOne_count() {
        return one_count;
    }

    public void setOne_count(String one_count) {
        this.one_count = one_count;
    }

    public List<ProfitBean> getProfit_detail() {
        return profit_detail;
    }

    public void setProfit_detail(List<ProfitBean> profit_detail) {
        this.profit_detail = profit_detail;
    }

    /**
     * Returns the static CREATOR that Android uses to rebuild the bean.
     */
    public static Creator<UserBean> getCREATOR() {
        return CREATOR;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTask_integral() {
        return task_integral;
    }

    public void setTask_integral(String task_integral) {
        this.task_integral = task_integral;
    }

    public String getReward_integral() {
        return reward_integral;
    }

    public void setReward_integral(String reward_integral) {
        this.reward_integral = reward_integral;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Leaves all fields null or 0, including profit_detail; only the Parcel constructor pre-fills
     * that list.
     */
    public UserBean() {

    }

    public int getWx_static() {
        return wx_static;
    }

    public void setWx_static(int wx_static) {
        this.wx_static = wx_static;
    }

    public String getTx_money() {
        return tx_money;
    }

    public void setTx_money(String tx_money) {
        this.tx_money = tx_money;
    }

    public String getTx_service() {
        return tx_service;
    }

    public void setTx_service(String tx_service) {
        this.tx_service = tx_service;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Fields go out by position with no names, and the Parcel constructor reads them back in this
     * exact order and with matching types, so any change here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userid);
        dest.writeString(this.phone);
        dest.writeString(this.password);
        dest.writeString(this.task_integral);
        dest.writeString(this.reward_integral);
        dest.writeString(this.headpic);
        dest.writeString(this.user_code);
        dest.writeString(this.money);
        dest.writeString(this.username);
        dest.writeString(this.one_count);
        dest.writeString(this.deposit);
        dest.writeString(this.weixin_name);
        dest.writeString(this.weixin_username);
        dest.writeInt(this.wx_static);
        dest.writeString(this.tx_money);
        dest.writeString(this.tx_service);
        dest.writeList(this.profit_detail);
    }

    /**
     * Rebuilds the bean in the order that writeToParcel used; it is reached through CREATOR.
     */
    protected UserBean(Parcel in) {
        this.userid = in.readInt();
        this.phone = in.readString();
        this.password = in.readString();
        this.task_integral = in.readString();
        this.reward_integral = in.readString();
        this.headpic = in.readString();
        this.user_code = in.readString();
        this.money = in.readString();
        this.username = in.readString();
        this.one_count = in.readString();
        this.deposit = in.readString();
        this.weixin_name = in.readString();
        this.weixin_username = in.readString();
        this.wx_static = in.readInt();
        this.tx_money = in.readString();
        this.tx_service = in.readString();
        // The list is created before readList fills it, so after a round trip profit_detail is
        // never null; a list that was written as null comes back empty.
        this.profit_detail = new ArrayList<ProfitBean>();
        // readList appends the elements in the order they were written, resolving their classes
        // through ProfitBean's class loader.
        in.readList(this.profit_detail, ProfitBean.class.getClassLoader());
    }

    /**
     * Android finds this public static final CREATOR by name when unparceling; its newArray
     * returns an array of nulls.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
