/*
 * Holds two score amounts, nowScore and pendScore, as BigDecimal values, along with a list of
 * score records and a user. The list starts empty while the amounts and the user start null, so
 * arithmetic on the amounts needs a null check first.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.bean.UserScoreRecord;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Unlike several of the neighbouring responses, this class does not implement Serializable.
 */
public class ListNormalScoreResponse extends BaseResponse {
   BigDecimal nowScore;
   BigDecimal pendScore;
   ArrayList<UserScoreRecord>list=new ArrayList<>();

    User user;

    public BigDecimal getNowScore() {
        return nowScore;
    }

    public void setNowScore(BigDecimal nowScore) {
        this.nowScore = nowScore;
    }

    public BigDecimal getPendScore() {
        return pendScore;
    }

    public void setPendScore(BigDecimal pendScore) {
        this.pendScore = pendScore;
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
