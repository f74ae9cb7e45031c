/*
 * Summarises a team view: a totalNumber string, StoreLevelCount breakdowns for childVo and
 * grandChildVo, BigDecimal totalScore and storeScore, an Integer huobi and the parentUser. The two
 * score fields repeat those in TeamMyTeamResponse with the same types. None of the fields has a
 * default, so every getter can return null before its setter is called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.StoreLevelCount;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;
import java.math.BigDecimal;

public class TeamIndexResponse extends BaseResponse implements Serializable{

    String totalNumber;

    StoreLevelCount childVo;

    StoreLevelCount grandChildVo;
    BigDecimal totalScore;
    BigDecimal storeScore;

    /**
     * An Integer wrapper rather than int, so unboxing a null value into an int throws
     * NullPointerException.
     */
    Integer huobi;

    User parentUser;

    public StoreLevelCount getGrandChildVo() {
        return grandChildVo;
    }

    public void setGrandChildVo(StoreLevelCount grandChildVo) {
        this.grandChildVo = grandChildVo;
    }

    public BigDecimal getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(BigDecimal totalScore) {
        this.totalScore = totalScore;
    }

    public BigDecimal getStoreScore() {
        return storeScore;
    }

    public void setStoreScore(BigDecimal storeScore) {
        this.storeScore = storeScore;
    }

    public Integer getHuobi() {
        return huobi;
    }

    public void setHuobi(Integer huobi) {
        this.huobi = huobi;
    }

    public User getParentUser() {
        return parentUser;
    }

    public void setParentUser(User parentUser) {
        this.parentUser = parentUser;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public StoreLevelCount getChildVo() {
        return childVo;
    }

    public void setChildVo(StoreLevelCount childVo) {
        this.childVo = childVo;
    }
}
