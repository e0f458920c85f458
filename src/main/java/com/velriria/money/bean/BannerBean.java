package com.velriria.money.bean;

/**
 * One banner page; img is a path relative to picbaseUrl.
 */
public class BannerBean {
    /**
     * The path has no host of its own, so it cannot be loaded without picbaseUrl in front.
     */
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
