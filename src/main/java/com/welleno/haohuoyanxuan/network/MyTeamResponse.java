/*
 * Groups two User objects with six Integer counts, each read and written through a plain getter
 * and setter that does no validation or arithmetic.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;

public class MyTeamResponse extends BaseResponse implements Serializable {
    /**
     * parentUser is a separate User from user, and nothing here checks or links the two.
     */
    User user;
    User parentUser;
    /**
     * The counts are boxed Integer values that stay null until set, so unboxing an unset one, as
     * in int n = getAllCount(), throws NullPointerException.
     */
    Integer allCount;
    Integer cyCount;
    Integer dzCount;
    Integer zgCount;
    Integer ggCount;
    Integer zjCount;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getParentUser() {
        return parentUser;
    }

    public void setParentUser(User parentUser) {
        this.parentUser = parentUser;
    }

    public Integer getAllCount() {
        return allCount;
    }

    public void setAllCount(Integer allCount) {
        this.allCount = allCount;
    }

    public Integer getCyCount() {
        return cyCount;
    }

    public void setCyCount(Integer cyCount) {
        this.cyCount = cyCount;
    }

    public Integer getDzCount() {
        return dzCount;
    }

    public void setDzCount(Integer dzCount) {
        this.dzCount = dzCount;
    }

    public Integer getZgCount() {
        return zgCount;
    }

    public void setZgCount(Integer zgCount) {
        this.zgCount = zgCount;
    }

    public Integer getGgCount() {
        return ggCount;
    }

    public void setGgCount(Integer ggCount) {
        this.ggCount = ggCount;
    }

    public Integer getZjCount() {
        return zjCount;
    }

    public void setZjCount(Integer zjCount) {
        this.zjCount = zjCount;
    }
}
