package com.welleno.haohuoyanxuan.base;

import java.io.Serializable;

/**
 * Fields every server reply carries: whether it succeeded, its message, the flag set when the
 * account logged in elsewhere, a state code, and whether a paged list has a next page.
 */
public class BaseResponse implements Serializable {
    private boolean success;
    private String info;
    private Integer isLoginOther;
    private int state;
    private boolean hasNextPage;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Integer getIsLoginOther() {
        return isLoginOther;
    }

    public void setIsLoginOther(Integer isLoginOther) {
        this.isLoginOther = isLoginOther;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
