package org.mj.zippo.bean;

/**
 * The envelope every endpoint returns: code (200 on success), msg and the data of type T, filled
 * by Gson.
 */
public class CommonResonseBean<T> {
    /**
     * Gson leaves 0 when code is absent, and 0 never matches 200.
     */
    private int code;
    private String msg;
    /**
     * May be null even with code 200, which is why callers check it.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
