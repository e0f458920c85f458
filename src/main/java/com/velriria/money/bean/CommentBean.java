/*
 * Holds one comment as read from a welfare post's detail; it has no logic of its own, so each
 * field name must match the server's key for it to be filled.
 */
package com.velriria.money.bean;

/**
 * One comment on a welfare post; addtime is in seconds and headpic relative to picbaseUrl.
 */
public class CommentBean {
    private String username;
    private String headpic;
    private String content;
    /**
     * Seconds, so multiply by 1000 before handing it to anything that expects milliseconds.
     */
    private long addtime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
}
