/*
 * Carries one welfare post from the server's JSON to the screens, and across screens as a
 * Parcelable. Whichever fields an endpoint does not send stay null or 0. writeToParcel and the
 * Parcel constructor are a pair: they must list the same nine fields in the same order and with
 * the same types. CREATOR is what the framework calls to rebuild the post on the receiving side.
 */
package com.velriria.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A welfare post. The list (welfare/index) fills users and reward; the detail (welfare_detail)
 * fills the publisher's username and headpic, red (read count), reward_money, welfare_reward and
 * welfare_comment. addtime is in seconds; images is a comma separated list of paths. Only the
 * plain fields go through the Parcel (EvaluteActivity); users and the lists come back null.
 */
public class FriendCircleBean implements Parcelable {
    /**
     * The post's id; ShangDialog sends it with welfare_reward.
     */
    private String welfareid;
    private String title;
    private String content;
    private String images;
    private long addtime;
    private String username;
    private String headpic;
    /**
     * The read count, kept as the server's string; parse it before doing any arithmetic with it.
     */
    private String red;
    private String reward_money;
    /**
     * The publisher as the list sends it; the detail sends username and headpic as flat fields
     * instead, so code must read the shape its endpoint filled.
     */
    private UserBean users;
    private List<RewardBean> reward;
    private List<RewardBean> welfare_reward;
    private List<CommentBean> welfare_comment;

    public FriendCircleBean() {
    }

    public String getWelfareid() {
        return welfareid;
    }

    public void setWelfareid(String welfareid) {
        this.welfareid = welfareid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * The image paths split at ","; no images give an empty array.
     */
    public String[] getImageArray() {
        // Without this guard an empty string would split into one empty path and show a single
        // blank image, and a null would throw.
        if (images == null || images.length() == 0) {
            return new String[0];
        }
        // Example: "/a.png,/b.png" gives two paths. split drops trailing empty parts, so "/a.png,"
        // gives one path, but ",/a.png" gives an empty first path.
        return images.split(",");
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public UserBean getUsers() {
        return users;
    }

    public void setUsers(UserBean users) {
        this.users = users;
    }

    public List<RewardBean> getReward() {
        return reward;
    }

    public void setReward(List<RewardBean> reward) {
        this.reward = reward;
    }

    public List<RewardBean> getWelfare_reward() {
        return welfare_reward;
    }

    public void setWelfare_reward(List<RewardBean> welfare_reward) {
        this.welfare_reward = welfare_reward;
    }

    public List<CommentBean> getWelfare_comment() {
        return welfare_comment;
    }

    public void setWelfare_comment(List<CommentBean> welfare_comment) {
        this.welfare_comment = welfare_comment;
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; a field added to one
        // side but not the other, or at a different position, shifts every later read.
        dest.writeString(this.welfareid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.images);
        dest.writeLong(this.addtime);
        dest.writeString(this.username);
        dest.writeString(this.headpic);
        dest.writeString(this.red);
        dest.writeString(this.reward_money);
    }

    /**
     * Used only through CREATOR; it reads the fields in exactly the write order, including
     * readLong for addtime.
     */
    protected FriendCircleBean(Parcel in) {
        this.welfareid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.images = in.readString();
        this.addtime = in.readLong();
        this.username = in.readString();
        this.headpic = in.readString();
        this.red = in.readString();
        this.reward_money = in.readString();
    }

    /**
     * The framework finds this field by name to unparcel, so it must stay public static final and
     * be named CREATOR.
     */
    public static final Parcelable.Creator<FriendCircleBean> CREATOR = new Parcelable.Creator<FriendCircleBean>() {
        @Override
        public FriendCircleBean createFromParcel(Parcel source) {
            return new FriendCircleBean(source);
        }

        @Override
        public FriendCircleBean[] newArray(int size) {
            return new FriendCircleBean[size];
        }
    };

    /**
     * One reward given to a post: the giver's name and avatar path and the amount.
     */
    public static class RewardBean {
        /**
         * RewardBean does not implement Parcelable, so a list of it cannot be written to the
         * Parcel as a Parcelable list; money is the amount as the server's string.
         */
        private String username;
        private String headpic;
        private String money;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
