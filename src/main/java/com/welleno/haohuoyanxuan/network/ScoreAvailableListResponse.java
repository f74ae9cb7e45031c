/*
 * Pairs a BigDecimal available-score total with a list of UserScoreRecord entries on top of
 * BaseResponse, and its accessors store and return references without checks or copies.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserScoreRecord;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ScoreAvailableListResponse extends BaseResponse implements Serializable{

    BigDecimal availableScore;

    /**
     * Begins as an empty list, so getList is non-null unless setList is passed null.
     */
    ArrayList<UserScoreRecord> list = new ArrayList<>();

    public BigDecimal getAvailableScore() {
        return availableScore;
    }

    public void setAvailableScore(BigDecimal availableScore) {
        this.availableScore = availableScore;
    }

    public ArrayList<UserScoreRecord> getList() {
        return list;
    }

    public void setList(ArrayList<UserScoreRecord> list) {
        this.list = list;
    }
}
