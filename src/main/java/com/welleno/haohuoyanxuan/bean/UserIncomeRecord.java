/*
 * Holds one income record in a Serializable bean with no logic: a type code and its text form,
 * several jackpot figures, money totals, time strings and display text. Every value is set from
 * outside, and none is computed from another here.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserIncomeRecord implements Serializable {
    /**
     * jackpotTypeStr and jackpotType are set separately; nothing keeps the text matched to the
     * number.
     */
    private String jackpotTypeStr;
    /**
     * income and sumIncome are both BigDecimal; sumIncome is not summed from income here, so a
     * caller must supply it.
     */
    private BigDecimal income;
    private Integer jackpotType;
    private BigDecimal jackpotConsume;
    /**
     * jackpotScore and jackpotChildCount are boxed Integers and may be null; unboxing a null one
     * throws NullPointerException.
     */
    private Integer jackpotScore;
    private Integer jackpotChildCount;
    private BigDecimal sumIncome;
    /**
     * isWait is a boxed Integer flag rather than a boolean, so it can be null as well as any int
     * value.
     */
    private Integer isWait;
    /**
     * The time fields are Strings, so createTimeYearMonth and prevCreateTimeYearMonth compare as
     * text, which orders correctly only when both use the same fixed-width format.
     */
    private String createTimeYearMonth;
    /**
     * prevCreateTime and prevCreateTimeYearMonth are stored separately; nothing here derives the
     * year-month text from the full time.
     */
    private String prevCreateTime;
    private String prevCreateTimeYearMonth;
    private Integer jackpotId;
    private String picFullPath;
    private String titleStr;
    private String remark;

    public String getJackpotTypeStr() {
        return jackpotTypeStr;
    }

    public void setJackpotTypeStr(String jackpotTypeStr) {
        this.jackpotTypeStr = jackpotTypeStr;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }

    public Integer getJackpotType() {
        return jackpotType;
    }

    public void setJackpotType(Integer jackpotType) {
        this.jackpotType = jackpotType;
    }

    public BigDecimal getJackpotConsume() {
        return jackpotConsume;
    }

    public void setJackpotConsume(BigDecimal jackpotConsume) {
        this.jackpotConsume = jackpotConsume;
    }

    public Integer getJackpotScore() {
        return jackpotScore;
    }

    public void setJackpotScore(Integer jackpotScore) {
        this.jackpotScore = jackpotScore;
    }

    public Integer getJackpotChildCount() {
        return jackpotChildCount;
    }

    public void setJackpotChildCount(Integer jackpotChildCount) {
        this.jackpotChildCount = jackpotChildCount;
    }

    public BigDecimal getSumIncome() {
        return sumIncome;
    }

    public void setSumIncome(BigDecimal sumIncome) {
        this.sumIncome = sumIncome;
    }

    public Integer getIsWait() {
        return isWait;
    }

    public void setIsWait(Integer isWait) {
        this.isWait = isWait;
    }

    public String getCreateTimeYearMonth() {
        return createTimeYearMonth;
    }

    public void setCreateTimeYearMonth(String createTimeYearMonth) {
        this.createTimeYearMonth = createTimeYearMonth;
    }

    public String getPrevCreateTime() {
        return prevCreateTime;
    }

    public void setPrevCreateTime(String prevCreateTime) {
        this.prevCreateTime = prevCreateTime;
    }

    public String getPrevCreateTimeYearMonth() {
        return prevCreateTimeYearMonth;
    }

    public void setPrevCreateTimeYearMonth(String prevCreateTimeYearMonth) {
        this.prevCreateTimeYearMonth = prevCreateTimeYearMonth;
    }

    public Integer getJackpotId() {
        return jackpotId;
    }

    public void setJackpotId(Integer jackpotId) {
        this.jackpotId = jackpotId;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
