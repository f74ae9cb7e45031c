/*
 * Has the same shape as the available-score response, but holds a pending-score BigDecimal total
 * beside its UserScoreRecord list, as plain state with direct accessors.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserScoreRecord;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ScorePendListResponse extends BaseResponse implements Serializable{

    BigDecimal pendScore;

    /**
     * Starts as an empty list, and getList returns this same instance, so a caller's edits show up
     * here.
     */
    ArrayList<UserScoreRecord> list = new ArrayList<>();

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
}
