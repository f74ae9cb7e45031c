/*
 * Carries a list of UserIncomeRecord entries together with a BigDecimal spend and an Integer
 * score, on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserIncomeRecord;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ListJackpotIncomeResponse extends BaseResponse implements Serializable {
    /**
     * Initialized empty, so iteration works without a null check unless setList is given null.
     */
    private ArrayList<UserIncomeRecord> list = new ArrayList<>();
    /**
     * spend and score have no defaults and are null until set; unboxing score or using spend in
     * arithmetic needs a null check first.
     */
    private BigDecimal spend;
    private Integer score;

    public ArrayList<UserIncomeRecord> getList() {
        return list;
    }

    public void setList(ArrayList<UserIncomeRecord> list) {
        this.list = list;
    }

    public BigDecimal getSpend() {
        return spend;
    }

    public void setSpend(BigDecimal spend) {
        this.spend = spend;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
