/*
 * Reports four Integer counters (score, order, team, sys) along with a Params object and a User
 * named store. The counters are independent fields and no total is computed here, so a caller
 * wanting one must add them and handle any that are null.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Params;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;

public class UserMessageUserMessageCountResponse extends BaseResponse implements Serializable{

    /**
     * Wrapper types let an unset count (null) differ from a real zero, and auto-unboxing a null
     * one throws NullPointerException.
     */
    Integer scoreCount;
    Integer orderCount;

    Integer teamCount;

    Integer sysCount;

    Params params;

    User store;

    public Integer getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(Integer scoreCount) {
        this.scoreCount = scoreCount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(Integer teamCount) {
        this.teamCount = teamCount;
    }

    public Integer getSysCount() {
        return sysCount;
    }

    public void setSysCount(Integer sysCount) {
        this.sysCount = sysCount;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
