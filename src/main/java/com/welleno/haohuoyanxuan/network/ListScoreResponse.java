/*
 * Holds a User, a list of UserScoreRecord entries and a BigDecimal score on top of BaseResponse.
 * Each is reached through a plain getter and setter that does no checks.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.bean.UserScoreRecord;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ListScoreResponse extends BaseResponse {
    User user;
    /**
     * Starts as an empty list, so getList returns an empty list rather than null until setList
     * replaces it.
     */
    ArrayList<UserScoreRecord> list = new ArrayList<>();
    BigDecimal score;

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public ArrayList<UserScoreRecord> getList() {
        return list;
    }

    public void setList(ArrayList<UserScoreRecord> list) {
        this.list = list;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
