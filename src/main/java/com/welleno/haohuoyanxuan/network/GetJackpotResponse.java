/*
 * Gathers several amounts: current, previous-month and jackpot income, score and consume, all as
 * BigDecimal values, plus a child count and one month record. It also holds lists of income
 * records and allot entries. The numeric fields and the record start null while both lists start
 * empty, so only the lists can be looped over without a null check. Getters return the stored list
 * itself, so changes a caller makes through them show up in this object.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Allot;
import com.welleno.haohuoyanxuan.bean.UserIncomeRecord;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class GetJackpotResponse extends BaseResponse implements Serializable {

    /**
     * BigDecimal keeps decimal amounts exact, so 0.1 plus 0.2 comes out as 0.3 rather than a
     * binary floating-point approximation.
     */
    BigDecimal income;
    BigDecimal prevMonthIncome;
    BigDecimal score;
    BigDecimal consume;
    /**
     * Boxed, so it is null until set.
     */
    Integer childCount;
    ArrayList<UserIncomeRecord>list=new ArrayList<>();
    ArrayList<Allot>allotList=new ArrayList<>();
    BigDecimal jackpotIncome;

    UserIncomeRecord jackpotViewMonth;

    public UserIncomeRecord getJackpotViewMonth() {
        return jackpotViewMonth;
    }

    public void setJackpotViewMonth(UserIncomeRecord jackpotViewMonth) {
        this.jackpotViewMonth = jackpotViewMonth;
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public BigDecimal getConsume() {
        return consume;
    }

    public void setConsume(BigDecimal consume) {
        this.consume = consume;
    }

    public ArrayList<Allot> getAllotList() {
        return allotList;
    }

    public void setAllotList(ArrayList<Allot> allotList) {
        this.allotList = allotList;
    }

    public BigDecimal getJackpotIncome() {
        return jackpotIncome;
    }

    public void setJackpotIncome(BigDecimal jackpotIncome) {
        this.jackpotIncome = jackpotIncome;
    }

    public ArrayList<UserIncomeRecord> getList() {
        return list;
    }

    /**
     * Replaces the reference without copying, and passing null makes getList return null from then
     * on.
     */
    public void setList(ArrayList<UserIncomeRecord> list) {
        this.list = list;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }

    public BigDecimal getPrevMonthIncome() {
        return prevMonthIncome;
    }

    public void setPrevMonthIncome(BigDecimal prevMonthIncome) {
        this.prevMonthIncome = prevMonthIncome;
    }
}
